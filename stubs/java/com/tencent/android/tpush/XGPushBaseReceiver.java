// Stand-in for the XG push SDK's receiver base: no push service delivers anything; it hands the
// broadcasts it gets (ACTION_PUSH_MESSAGE, or ACTION_FEEDBACK with an int "type" extra TYPE_*,
// "errorCode" and the result's extras) to the callbacks. sendClicked broadcasts a clicked result.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
	public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
	public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
	public static final int TYPE_REGISTER = 1, TYPE_UNREGISTER = 2, TYPE_SET_TAG = 3, TYPE_DEL_TAG = 4,
			TYPE_CLICKED = 5, TYPE_SHOWED = 6;

	public static void sendClicked(Context context, long actionType, String customContent) {
		context.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
				.putExtra("type", TYPE_CLICKED).putExtra("actionType", actionType)
				.putExtra("customContent", customContent));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
			onTextMessage(context, new XGPushTextMessage(intent));
		} else if (ACTION_FEEDBACK.equals(intent.getAction())) {
			int code = intent.getIntExtra("errorCode", 0);
			switch (intent.getIntExtra("type", 0)) {
			case TYPE_REGISTER:
				onRegisterResult(context, code, new XGPushRegisterResult(intent));
				break;
			case TYPE_UNREGISTER:
				onUnregisterResult(context, code);
				break;
			case TYPE_SET_TAG:
				onSetTagResult(context, code, intent.getStringExtra("tagName"));
				break;
			case TYPE_DEL_TAG:
				onDeleteTagResult(context, code, intent.getStringExtra("tagName"));
				break;
			case TYPE_CLICKED:
				onNotifactionClickedResult(context, new XGPushClickedResult(intent));
				break;
			case TYPE_SHOWED:
				onNotifactionShowedResult(context, new XGPushShowedResult(intent));
				break;
			}
		}
	}

	public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

	public abstract void onUnregisterResult(Context context, int errorCode);

	public abstract void onSetTagResult(Context context, int errorCode, String tagName);

	public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

	public abstract void onTextMessage(Context context, XGPushTextMessage message);

	public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

	public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
