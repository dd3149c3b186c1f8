package internal;

import com.melneza.retrofithttp.ServerRedirect;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import common.VideoCacheFiles;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a video into a cache directory: into a part file first, renamed to the cached name when
 * complete. A video already cached is not fetched again.
 */
public class VideoCacheTask implements Runnable {

    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ServerRedirect()).build();
    private final File dir;
    private final String url;

    public VideoCacheTask(File dir, String url) {
        this.dir = dir;
        this.url = url;
    }

    @Override
    public void run() {
        File target = VideoCacheFiles.cacheFile(dir, url);
        if (target.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        File part = new File(dir, target.getName() + ".part");
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream()) {
                Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (Exception e) {
            part.delete();
        }
    }
}
