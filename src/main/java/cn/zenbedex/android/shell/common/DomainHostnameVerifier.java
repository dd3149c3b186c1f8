package cn.zenbedex.android.shell.common;

import android.text.TextUtils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import cn.zenbedex.android.shell.helper.StringDecoder;

final class DomainHostnameVerifier implements HostnameVerifier {
	
	@Override
	public boolean verify(String hostName, SSLSession session) {
		// both the requested host and the peer host must end with one of the accepted suffixes
		if(!TextUtils.isEmpty(hostName) && (hostName.endsWith(StringDecoder.decode("", "", "")) || hostName.endsWith(StringDecoder.decode("", "", "")))){
			String CN = session.getPeerHost();
			if(CN.endsWith(StringDecoder.decode("", "", "")) || CN.endsWith(StringDecoder.decode("", "", ""))){
				// the certificate must also match the host name
				return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostName, session);
			}
		}
		return false;
	}

}
