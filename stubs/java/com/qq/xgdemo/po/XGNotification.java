// Replacement for the XG demo's notification record, stored through NotificationService.
package com.qq.xgdemo.po;

public class XGNotification {
	private Integer id;
	private Long msg_id;
	private String title;
	private String content;
	private String activity;
	private int notificationActionType;
	private String update_time;

	public void setMsg_id(Long msg_id) {
		this.msg_id = msg_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setNotificationActionType(int notificationActionType) {
		this.notificationActionType = notificationActionType;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
