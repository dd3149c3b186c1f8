package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.melneza.retrofithttp.RetrofitHttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the video cache proxy library (danikula videocache, not served by the registry): a
 * local HTTP proxy on a loopback port. getProxyUrl hands a cached video's file, or else a proxy
 * address; a request there fetches the video (through the app's HTTP client) and sends it on while
 * writing it to the cache, so the next getProxyUrl of the same video hands the file.
 */
public class HttpProxyCacheServer {

    private final File cacheDir;
    private final ServerSocket serverSocket;

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
        } catch (Exception e) {
            throw new IllegalStateException("no proxy port", e);
        }
        Thread accept = new Thread(() -> {
            while (!serverSocket.isClosed()) {
                try {
                    Socket socket = serverSocket.accept();
                    new Thread(() -> serve(socket), "video-proxy").start();
                } catch (Exception e) {
                    return;
                }
            }
        }, "video-proxy-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public String getProxyUrl(String url) {
        File cached = cacheFile(url);
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        try {
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return url;
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket; OutputStream out = client.getOutputStream()) {
            StringBuilder line = new StringBuilder();
            InputStream in = client.getInputStream();
            for (int c; (c = in.read()) != -1 && c != '\n'; ) {
                line.append((char) c);
            }
            String path = line.toString().split(" ")[1];
            String url = URLDecoder.decode(path.substring(1), "UTF-8");
            File cached = cacheFile(url);
            File part = new File(cached.getPath() + ".download");
            try (Response response = RetrofitHttpManager.client().newCall(new Request.Builder().url(url).build()).execute()) {
                out.write(("HTTP/1.1 " + response.code() + " OK\r\nContent-Type: " + response.header("Content-Type", "video/mp4")
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                try (InputStream body = response.body().byteStream(); FileOutputStream file = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = body.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        file.write(buffer, 0, n);
                    }
                }
                if (response.isSuccessful()) {
                    part.renameTo(cached);
                }
            }
        } catch (Exception ignored) {
            // The player sees the connection end and reports its error.
        }
    }

    private File cacheFile(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, digest)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
