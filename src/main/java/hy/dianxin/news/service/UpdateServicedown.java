/*
 * Started service that downloads the update APK named by an AppUpdate extra into a cache
 * directory, then hands the file to the package installer through an ACTION_VIEW intent. Each
 * start command gets its own thread. That thread stops the service with its own startId whether
 * the download succeeds or fails.
 */
package hy.dianxin.news.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import hy.dianxin.news.domain.AppUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK of the AppUpdate in extra "app" on a worker thread, starts its install and
 * stops.
 */
public class UpdateServicedown extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final AppUpdate app = intent == null ? null : (AppUpdate) intent.getSerializableExtra("app");
		// A missing intent, extra or URL ends this start at once, before any thread starts.
		if (app == null || app.getUrl() == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					// getExternalCacheDir can return null, so the internal cache is the fallback.
					File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
					// The name is fixed, so each download overwrites the previous file.
					File apk = new File(dir, "update.apk");
					HttpURLConnection conn = (HttpURLConnection) new URL(app.getUrl()).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
					conn.disconnect();
					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
					// Needed because the activity is started from a Service, which has no task of
					// its own.
					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(install);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Placed outside the try so the service stops even after an exception.
				// stopSelf(startId) keeps it running while a later start is still pending.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}
}
