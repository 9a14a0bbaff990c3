/*
 * Receives push callbacks from the Tencent push SDK. When a notification is shown, it saves a
 * timestamped record of it and broadcasts an update intent. Register, unregister and tag results
 * are only logged. A clicked or cleared notification has its custom JSON read for a "nid", which
 * is stored in the application singleton. requestNews and getNews fetch an article by nid on a
 * worker thread, build a NewsBean with its related items, store it in the application and open
 * ContentActivityNew with it.
 */
package hy.dianxin.news.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.qq.xgdemo.common.NotificationService;
import com.qq.xgdemo.po.XGNotification;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import hy.dianxin.news.activity.ContentActivityNew;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RelatedBean;
import hy.dianxin.news.net.PostNetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {

	public static final String LogTag = "TPushReceiver";

	/**
	 * One intent instance is reused for every broadcast; only its action string identifies it to
	 * listeners.
	 */
	private Intent intent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
	
	/**
	 * Taken once when the receiver is created; requestNews hands the built bean to it through
	 * setPush_nb.
	 */
	MyApplication application = MyApplication.getInstance();

	// 通知展示
	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		XGNotification notific = new XGNotification();
		notific.setMsg_id(notifiShowedRlt.getMsgId());
		notific.setTitle(notifiShowedRlt.getTitle());
		notific.setContent(notifiShowedRlt.getContent());
		notific.setNotificationActionType(notifiShowedRlt
				.getNotificationActionType());
		notific.setActivity(notifiShowedRlt.getActivity());
		// The time is the local time at which the record is saved, not when the message was sent.
		notific.setUpdate_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(Calendar.getInstance().getTime()));
		NotificationService.getInstance(context).save(notific);
		// The broadcast goes out after the save, so a listener that reloads on it can find the new
		// record.
		context.sendBroadcast(intent);
	}

	// 反注册
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// 0 means success; any other code is appended to the logged text.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 设置标签
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 删除标签
	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 通知点击回调 actionType=2为该消息被清除，actionType=0为该消息被点击
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = null;
		if (message.getActionType() == 0L) {
			// 通知在通知栏被点击
			text = "通知被打开 :" + message;
		} else if (message.getActionType() == 2L) {
			// 通知被清除
			text = "通知被清除 :" + message;
		}
		String customContent = message.getCustomContent();
		// A null or empty payload skips parsing; a malformed one only prints the JSONException, so
		// the stored nid is left as it was.
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// 读取自定义的nid
				if (!obj.isNull("nid")) {
					String nid = obj.getString("nid");
					// Stores the nid for other code to read later; this callback does not fetch
					// the article itself.
					MyApplication.getInstance().setNid(nid);
					System.out.println("get custom value:" + nid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.d(LogTag, text);
	}

	// 注册
	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
	}

	// 消息透传
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// 获取自定义key-value
		String text = "收到消息:" + message.toString();
		System.out.println("9999999999999999999999999999999999999");
		// Unlike the click callback, the nid found here is only logged, not stored.
		String customContent = message.getCustomContent();
		if (customContent != null && customContent.length() != 0) {
			try {
				JSONObject obj = new JSONObject(customContent);
				// 读取自定义的nid
				if (!obj.isNull("nid")) {
					String nid = obj.getString("nid");

					Log.d(LogTag, "get custom value:" + nid);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Log.d(LogTag, text);

	}

	/**
	 * Network access runs on a new thread, since Android forbids it on the main thread. Any
	 * exception, whether from the request, the JSON parse or a missing field, ends the thread with
	 * a printed stack trace and opens nothing.
	 */
	void requestNews(final Context context, final String nid) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {

					String _resultJson = getNews(context, nid);
					System.out.println("_resultJson：" + _resultJson);
					// A null or empty response is ignored.
					if (_resultJson != null && !"".equals(_resultJson)) {
						JSONObject _resultObj = new JSONObject(_resultJson);
						int _code = _resultObj.optInt("code");
						JSONObject _dataObj = _resultObj.optJSONObject("data");
						// Only code 0 builds a bean; a missing "code" also reads as 0 through
						// optInt.
						if (_code == 0) {
							NewsBean nb = new NewsBean();

							nb.setTitle(_dataObj.optString("title", ""));
							nb.setSource(_dataObj.optString("source", ""));
							nb.setNid(_dataObj.optInt("nid", 0));
							nb.setSource_url(_dataObj.optString("source_url",
									""));
							nb.setUrl(_dataObj.optString("url", ""));
							nb.setComCound(_dataObj.optInt("comCound", 0));
							nb.setTime(_dataObj.optString("time", ""));

							// refTime is the device's clock when the fetch finished, e.g. "14:05",
							// not a server value.
							SimpleDateFormat sDateFormat = new SimpleDateFormat(
									"HH:mm");
							String date = sDateFormat.format(new Date());

							nb.setRefTime(date);
							nb.setContent(_dataObj.optString("content", ""));
							nb.setPraised(_dataObj.optInt("parised", 0));
							nb.setStamp(_dataObj.optInt("stamp", 0));
							nb.setDomain_url(_dataObj
									.optString("domain_url", ""));
							// getJSONArray throws if "related" is missing, unlike the opt calls
							// above, so the whole article is dropped.
							JSONArray arrays = _dataObj.getJSONArray("related");
							List<RelatedBean> relatedList = new ArrayList<RelatedBean>();
							for (int j = 0; j < arrays.length(); j++) {
								RelatedBean re = new RelatedBean();
								JSONObject item = arrays.getJSONObject(j);
								re.setTitle(item.optString("title", ""));
								re.setUrl(item.optString("url", ""));
								// optInt and optString without a default give 0 and "" for missing
								// keys.
								re.setAd_id(item.optInt("ad_id"));
								re.setAd_show(item.optInt("ad_show"));
								re.setAd_url(item.optString("ad_url"));
								re.setApp_name(item.optString("app_name"));
								re.setApp_version(item
										.optString("app_version"));
								relatedList.add(re);
							}
							nb.setrList(relatedList);
							Intent i = new Intent(context,
									ContentActivityNew.class);
							// The bean is kept in the application and also passed as a
							// Serializable extra under "news", with "push" marking the launch
							// source.
							application.setPush_nb(nb);
							System.out.println("title:" + nb.getTitle());

							Bundle bundle = new Bundle();
							bundle.putSerializable("news", nb);

							bundle.putString("push", "push");

							// NEW_TASK is required when an activity is started from a non-Activity
							// context such as a receiver.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtras(bundle);
							context.startActivity(i);

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * The nid is sent twice, as the "id" query parameter and as a POST field "nid". The result is
	 * whatever PostNetRequest returns, and exceptions pass up to requestNews.
	 */
	String getNews(Context context, String nid) throws Exception {

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nid", nid));

		String articledetailUrl = "http://open.newsportal.example/Mobile2/index.php/article/detail?id="
				+ nid;
		return PostNetRequest.requestByHttpPost(articledetailUrl,
				nameValuePairs);
	}
}
