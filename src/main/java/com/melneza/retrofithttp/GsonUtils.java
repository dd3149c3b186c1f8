package com.melneza.retrofithttp;

import com.google.gson.Gson;

/**
 * The one Gson that parses the host's server answers.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
