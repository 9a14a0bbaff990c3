/*
 * Broadcast receiver whose onReceive does nothing, with a helper that fetches an article by nid
 * and opens it. requestNews calls getNews on a worker thread, parses the JSON reply into a
 * NewsBean with its RelatedBean list and starts ContentActivityNew with the bean in a bundle.
 * Unlike MessageReceiver, it does not store the bean in the application.
 */
package hy.dianxin.news.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import hy.dianxin.news.activity.ContentActivityNew;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RelatedBean;
import hy.dianxin.news.net.PostNetRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自定义接收器. Carries the same fetch-and-open logic as MessageReceiver.
 */
public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

	}

	/**
	 * The bundle argument is never read, so the result is always an empty string.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		return sb.toString();
	}

	/**
	 * Runs off the main thread because it does network I/O. Any exception, including a null "data"
	 * object or a missing "related" array, is printed and nothing is opened.
	 */
	void requestNews(final Context context, final String nid) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String _resultJson = getNews(context, nid);
					// A null or empty reply is skipped silently.
					if (_resultJson != null && !"".equals(_resultJson)) {
						JSONObject _resultObj = new JSONObject(_resultJson);
						int _code = _resultObj.optInt("code");
						JSONObject _dataObj = _resultObj.optJSONObject("data");
						// "code" defaults to 0 when absent, so a reply without it is still treated
						// as success.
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

							SimpleDateFormat sDateFormat = new SimpleDateFormat(
									"HH:mm");
							// refTime is the local fetch time in HH:mm form, not a server field.
							String date = sDateFormat.format(new Date());

							nb.setRefTime(date);
							nb.setContent(_dataObj.optString("content", ""));
							nb.setPraised(_dataObj.optInt("parised", 0));
							nb.setStamp(_dataObj.optInt("stamp", 0));
							nb.setDomain_url(_dataObj
									.optString("domain_url", ""));
							JSONArray arrays = _dataObj.getJSONArray("related");
							List<RelatedBean> reBean = new ArrayList<RelatedBean>();
							for (int j = 0; j < arrays.length(); j++) {
								RelatedBean re = new RelatedBean();
								JSONObject items = arrays.getJSONObject(j);
								re.setTitle(items.optString("title", ""));
								re.setUrl(items.optString("url", ""));
								// Missing ad and app fields fall back to 0 or "".
								re.setAd_id(items.optInt("ad_id"));
								re.setAd_show(items.optInt("ad_show"));
								re.setAd_url(items.optString("ad_url"));
								re.setApp_name(items.optString("app_name"));
								re.setApp_version(items
										.optString("app_version"));
								reBean.add(re);
							}
							nb.setrList(reBean);
							Intent i = new Intent(context,
									ContentActivityNew.class);
							System.out.println("title:" + nb.getTitle());

							Bundle bun = new Bundle();
							bun.putSerializable("news", nb);

							bun.putString("push", "push");

							// A receiver context has no task of its own, so NEW_TASK is needed for
							// startActivity.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.putExtras(bun);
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
	 * The nid goes into both the URL's "id" parameter and the POST body, and any request failure
	 * is thrown to the caller.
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
