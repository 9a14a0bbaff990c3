package hy.dianxin.news.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class Util {
	/** The newest last-known location of any provider, or null when none (or not permitted). */
	public static Location getLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		if (lm == null) {
			return null;
		}
		for (String provider : lm.getProviders(true)) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime())) {
					best = l;
				}
			} catch (SecurityException e) {
			}
		}
		return best;
	}
}
