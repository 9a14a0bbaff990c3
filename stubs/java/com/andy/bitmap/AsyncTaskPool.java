// Replacement for com.andy.bitmap: loads a bitmap over HTTP on a worker thread and hands it (or
// null on failure) to the callback on the main thread.
package com.andy.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URLConnection;
import java.net.URL;

public class AsyncTaskPool {
	private static final AsyncTaskPool INSTANCE = new AsyncTaskPool();

	public static AsyncTaskPool getSingleInstance() {
		return INSTANCE;
	}

	public void execute(final ImageAsyncTaskInterface callback, final ImageView imageView, Context context,
			final String url) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				Bitmap bitmap = null;
				try {
					URLConnection c = new URL(url).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(15000);
					InputStream in = c.getInputStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
				}
				final Bitmap result = bitmap;
				main.post(new Runnable() {
					public void run() {
						callback.updateUiImg(result, imageView);
					}
				});
			}
		}.start();
	}
}
