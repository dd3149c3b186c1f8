/*
 * Sends a byte body over a direct connection that bypasses any proxy and returns the response
 * text. A non-200 status comes back as a decoded message plus the code rather than as an
 * exception. On a 200 response, one header is first scanned for a value stored in FMAgent.xxid,
 * and then the body is read. For HTTPS, the type argument chooses trustSSL, the shared
 * NAME_VERIFY, or the connection's defaults.
 */
package cn.zenbedex.android.shell.common;

import android.text.TextUtils;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class HttpHelper {
    /**
     * These are the values for connect's type. They matter only for HTTPS, and any value other
     * than 1 or 2 acts like TYPE_NORMAL.
     */
    public static final int TYPE_CHECK = 2;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_OVERRIDE = 1;
    static final HostnameVerifier NAME_VERIFY = new DomainHostnameVerifier();

    private HttpHelper() {
    }

    private static String connect(URL url, byte[] body, String extra, int type) throws Exception {
        HttpURLConnection httpURLConnection;
        if (url.getProtocol().toLowerCase().equals(StringDecoder.decode("", "", ""))) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            httpURLConnection = httpsURLConnection;
            // TYPE_OVERRIDE uses trustSSL, TYPE_CHECK the custom hostname check
            if (type == TYPE_OVERRIDE) {
                trustSSL(httpsURLConnection);
            } else if (type == TYPE_CHECK) {
                httpsURLConnection.setHostnameVerifier(NAME_VERIFY);
            }
        } else {
            httpURLConnection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }
        // Must come before getOutputStream, because without setDoOutput(true) HttpURLConnection
        // throws instead of returning an output stream.
        setHttpParams(httpURLConnection);
        httpURLConnection.setRequestMethod(StringDecoder.decode("", "", ""));
        OutputStream outputStream = httpURLConnection.getOutputStream();
        outputStream.write(body);
        outputStream.flush();
        int responseCode = httpURLConnection.getResponseCode();
        // For example, a 404 response returns the decoded prefix followed by 404, and the body is
        // never read.
        if (responseCode != 200) {
            String message = StringDecoder.decode("", "", "") + responseCode;
            Logger2.error(message);
            return message;
        }
        // take the first non-empty matching header value as FMAgent.xxid
        try {
            Map<String, List<String>> headerFields = httpURLConnection.getHeaderFields();
            if (headerFields != null) {
                List<String> list = headerFields.get(StringDecoder.decode("", "", ""));
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        String header = list.get(i);
                        if (header.contains(StringDecoder.decode("", "", ""))) {
                            String[] parts = header.split(StringDecoder.decode("", "", ""));
                            int length = parts.length;
                            int j = 0;
                            // Looks for the first part of this header value with the decoded
                            // prefix. The break ends only this inner scan, so the outer loop
                            // continues and a later matching header value overwrites xxid.
                            while (true) {
                                if (j >= length) {
                                    break;
                                }
                                String part = parts[j];
                                if (!part.startsWith(StringDecoder.decode("", "", ""))) {
                                    j++;
                                } else {
                                    // Drops the first five characters, so "abcdeXYZ" gives "XYZ".
                                    // A five-character part gives an empty string, and the scan
                                    // moves on.
                                    String substring = part.substring(5, part.length());
                                    if (!TextUtils.isEmpty(substring)) {
                                        FMAgent.xxid = substring;
                                        break;
                                    }
                                    j++;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StringDecoder.decode("", "", "")));
        StringBuilder sb = new StringBuilder();
        // readLine strips line terminators, so a body of "a\nb" is returned as "ab".
        while (true) {
            String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            sb.append(line);
        }
        inputStream.close();
        outputStream.close();
        return sb.toString();
    }

    private static void setHttpParams(HttpURLConnection httpURLConnection) {
        httpURLConnection.setRequestProperty(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""));
        httpURLConnection.setConnectTimeout(15000);
        httpURLConnection.setReadTimeout(15000);
        httpURLConnection.setDoOutput(true);
    }

    /**
     * Gives the connection a socket factory from a fresh SSLContext initialised with null
     * arguments, which uses the default key and trust managers, and resets the hostname verifier
     * to the platform default. If the context cannot be created, the error is swallowed and the
     * connection is left unchanged.
     */
    public static void trustSSL(HttpsURLConnection httpsURLConnection) {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder.decode("", "", ""));
            sslContext.init(null, null, null);
            socketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
        }
        if (socketFactory != null) {
            httpsURLConnection.setSSLSocketFactory(socketFactory);
            httpsURLConnection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        }
    }
}
