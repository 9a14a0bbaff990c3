/*
 * Posts the trimmed feedback text, when it is not empty, to the FEEDBACK address with the device
 * IMEI and reports the outcome in a toast. The request runs on a new thread and passes its result
 * to the handler created with the activity. what 1 means the reply's success flag was true, and
 * the screen closes. 0 covers a false flag, a bad reply or any exception, and the screen stays
 * open for a retry.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.ReadAssets;
import hy.dianxin.news.utils.UtilsNews;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/** Sends the user's feedback text to the FEEDBACK address of configure.properties. */
public class FeedbackActivity extends Activity {
	private EditText edit;
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(FeedbackActivity.this, msg.what == 1 ? "提交成功，感谢您的反馈" : "提交失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
			if (msg.what == 1) {
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		edit = (EditText) findViewById(R.id.feedback_edit);
		findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Trimmed so that input made only of whitespace counts as empty.
				final String text = edit.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(FeedbackActivity.this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread() {
					public void run() {
						boolean ok = false;
						try {
							List<NameValuePair> params = new ArrayList<NameValuePair>();
							params.add(new BasicNameValuePair("content", text));
							params.add(new BasicNameValuePair("imei", UtilsNews.getImei(FeedbackActivity.this)));
							String url = ReadAssets.readAssets(FeedbackActivity.this, "configure.properties", "FEEDBACK");
							// optBoolean gives false when success is missing, so only an explicit
							// true counts as sent.
							ok = new JSONObject(PostNetRequest.requestByHttpPost(url, params)).optBoolean("success");
						} catch (Exception e) {
							e.printStackTrace();
						}
						handler.sendEmptyMessage(ok ? 1 : 0);
					}
				}.start();
			}
		});
	}
}
