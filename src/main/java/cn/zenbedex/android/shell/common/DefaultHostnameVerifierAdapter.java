/*
 * Delegates each check to the verifier that HttpsURLConnection holds as its default at call time,
 * so later changes to that default apply here.
 */
package cn.zenbedex.android.shell.common;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 使用系统默认的主机名校验
 */
final class DefaultHostnameVerifierAdapter implements HostnameVerifier {

	@Override
	public boolean verify(String hostName, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
	}

}
