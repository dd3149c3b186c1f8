package app.dialog;

import android.os.Handler;
import android.os.Looper;

import com.melneza.retrofithttp.RetrofitHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file (an offered app's package) to a path; the listener hears the progress and the
 * end on the main thread. A failed download is logged and its partial file deleted.
 */
public class AdLoader {

    private static final AdLoader INSTANCE = new AdLoader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    public interface DownloadListener {
        void onProgress(int currentBytes, int totalBytes);

        void onComplete();
    }

    public void download(String url, final String path, final DownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        RetrofitHttpManager.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger3.logError("AdLoader", e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(path);
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    final int total = (int) body.contentLength();
                    int current = 0;
                    int percent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            // The total is unknown (-1) without a Content-Length.
                            if (total > 0 && current * 100L / total != percent) {
                                percent = (int) (current * 100L / total);
                                postProgress(listener, current, total);
                            }
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete();
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    Logger3.logError("AdLoader", e);
                }
            }
        });
    }

    private void postProgress(final DownloadListener listener, final int current, final int total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(current, total);
            }
        });
    }
}
