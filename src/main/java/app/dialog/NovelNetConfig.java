/*
 * Gson-mapped list of URL paths under check_url_paths; the list is empty when the key is absent.
 */
package app.dialog;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public final class NovelNetConfig {

    @SerializedName("check_url_paths")
    private List<String> checkUrlPaths;

    public NovelNetConfig() {
        this.checkUrlPaths = CollectionsKt.emptyList();
    }
}
