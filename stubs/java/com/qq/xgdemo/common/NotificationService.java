// Replacement for the XG demo's notification store: saves records in a small SQLite table.
package com.qq.xgdemo.common;

import android.content.Context;

import com.qq.xgdemo.po.XGNotification;

import net.tsz.afinal.FinalDb;

public class NotificationService {
	private final FinalDb db;

	private NotificationService(FinalDb db) {
		this.db = db;
	}

	public static NotificationService getInstance(Context context) {
		return new NotificationService(FinalDb.create(context, "xg_notification", false));
	}

	public void save(XGNotification notification) {
		db.save(notification);
	}
}
