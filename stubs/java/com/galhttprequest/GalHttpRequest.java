// Replacement for GalHttpRequest: a plain HTTP GET on a worker thread (query built from the
// name/value pairs), the reply text or failure handed to the callback on the main thread. No cache.
package com.galhttprequest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class GalHttpRequest {
	public interface GalHttpLoadTextCallBack {
		void textLoaded(String text, int requestId);
		void textfail(int errorCode, Exception e);
	}

	private final String url;

	private GalHttpRequest(String url) {
		this.url = url;
	}

	public static GalHttpRequest requestWithURL(Context context, String url, NameValuePair... params) {
		StringBuilder sb = new StringBuilder(url);
		for (NameValuePair p : params) {
			sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(p.getName())).append('=')
					.append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue()));
		}
		return new GalHttpRequest(sb.toString());
	}

	public void setWriteTocache(boolean write) {
	}

	public void setCacheEnable(boolean enable) {
	}

	public void startAsynRequestString(final GalHttpLoadTextCallBack callBack, final int requestId) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				int code = -1;
				Exception error;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(15000);
					code = c.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						InputStream in = c.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
						in.close();
						final String text = out.toString("UTF-8");
						main.post(new Runnable() {
							public void run() {
								callBack.textLoaded(text, requestId);
							}
						});
						return;
					}
					error = new IOException("HTTP " + code);
				} catch (Exception e) {
					error = e;
				}
				final int fcode = code;
				final Exception ferror = error;
				main.post(new Runnable() {
					public void run() {
						callBack.textfail(fcode, ferror);
					}
				});
			}
		}.start();
	}
}
