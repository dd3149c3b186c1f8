package app.dialog;

import com.melneza.retrofithttp.callback.SimpleCallBack;
import com.melneza.retrofithttp.exception.ApiException;

/**
 * The callback of the host's own server calls: logs each answer; callers override and call super.
 */
public class ApiCallback extends SimpleCallBack {

    @Override
    public void onSuccess(Object response) {
        Logger3.log("ApiCallback", "onSuccess " + response);
    }

    @Override
    public void onError(ApiException e) {
        Logger3.log("ApiCallback", "onError " + e.getCode() + " " + e.getMessage());
    }
}
