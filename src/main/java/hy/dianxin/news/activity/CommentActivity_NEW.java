/*
 * Posts a new comment on a news item and returns to the caller. onCreate takes the NewsBean from
 * the intent. The send button reads the text and the stored user identity, shows the loading
 * dialog and hands the fields to RequstComment, which posts them on a worker thread. The worker
 * reports back through myHandler, which closes the dialog and then either finishes with result
 * code 0 and extra count 1 or shows an error toast. Leaving by the back arrow or the back key sets
 * that same result.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.utils.KeyboardManager;
import hy.dianxin.news.utils.ReadAssets;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class CommentActivity_NEW extends ParentTitleActivity implements
		View.OnClickListener {
	private EditText commentEdit;
	private ImageView commentSend;
	private static final int SUCCESS = 2;
	private static final int FAILURE = 0;

	// 评论发出的数据
	private NewsBean news;
	ImageView title_left_btn;
	TextView txt_count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_comment_new);
		// The intent must carry a Bundle extra named news that itself holds the serializable
		// NewsBean under the key news.
		news = (NewsBean) getIntent().getBundleExtra("news")
				.getSerializable("news");
		initView();
	}

	/**
	 * 初始化控件
	 */
	void initView() {
		title_left_btn = (ImageView) findViewById(R.id.title_left_btn);
		txt_count = (TextView) findViewById(R.id.txt_count);
		commentEdit = (EditText) findViewById(R.id.comment_edit);
		commentSend = (ImageView) findViewById(R.id.title_right_btn);
		commentSend.setOnClickListener(this);
		title_left_btn.setOnClickListener(this);
		this.commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Remaining count is the limit read from the comment_edit_length string resource
				// minus the current length; with a limit of 140 and 25 characters typed it shows
				// 115. Text is not cut here, so the count goes below zero once the limit is
				// passed, and a non-numeric resource makes parseInt throw.
				int length = Integer.parseInt(getResources().getString(
						R.string.comment_edit_length));
				int remaining = length - commentEdit.getText().length();
				txt_count.setText(remaining + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			Intent intent = new Intent();
			intent.putExtra("count", 1);
			setResult(0, intent);
			finish();
			break;
		case R.id.title_right_btn:
			KeyboardManager.closeKeyboard(this, commentEdit);
			String commentMsg = commentEdit.getText().toString();
			if ("".equals(commentMsg) || commentMsg == null) {
				Toast.makeText(this, "请输入评论内容!", 300).show();
			} else {
				String uId = this.spt.readDianXinSharedPreferences("uId");
				setShowText("正在提交数据......");
				loadingDataDialog.show();
				// A stored uId of 0 posts anonymously under the name 热心网友 with an empty uid and
				// avatar; any other uId sends the stored name, nickname and avatar.
				if ("0".equals(uId)) {// 热心网友
					RequstComment("", "热心网友", "热心网友", "", news.getNid() + "",
							commentMsg);
				} else {
					String uName = this.spt
							.readDianXinSharedPreferences("uName");
					String uNick = this.spt
							.readDianXinSharedPreferences("uNick");
					String uAvatar = this.spt
							.readDianXinSharedPreferences("uAvatar");
					RequstComment(uId, uName, uNick, uAvatar, news.getNid()
							+ "", commentMsg);
				}
			}
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views.
	 * Every message first closes the loading dialog; FAILURE shows the msg string from the message
	 * data, or 提交失败 when an empty message carries none.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (null != loadingDataDialog) {
				loadingDataDialog.dismiss();
			}
			switch (msg.what) {
			case SUCCESS:
				commentEdit.setText("");
				Toast.makeText(CommentActivity_NEW.this, "评论成功", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.putExtra("count", 1);
				setResult(0, intent);
				finish();
				break;
			case FAILURE:
				String message = msg.getData().getString("msg", "提交失败");
				Toast.makeText(CommentActivity_NEW.this, message, Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 分离出来的请求评论网络方法
	 */
	void RequstComment(final String uid, final String username,
			final String nickname, final String userpic, final String nid,
			final String content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestComment(uid, username, nickname,
							userpic, nid, content);
					// An empty or null response, like an error below, is reported as a failure.
					if (null == resultJson || "".equals(resultJson)) {
						myHandler.sendEmptyMessage(FAILURE);
					} else {
						Message message = new Message();
						Bundle bundle = new Bundle();
						JSONObject resultObject = new JSONObject(resultJson);
						// Only code 1 counts as failure; any other value, including a missing
						// code, which optInt reads as 0, is treated as success. A reply
						// {"code":1,"msg":"x"} shows x, while {"code":0} finishes the screen.
						int code = resultObject.optInt("code");
						String msg = resultObject.optString("msg");
						if (1 == code) {
							bundle.putString("msg", msg);
							message.setData(bundle);
							message.what = FAILURE;
							myHandler.sendMessage(message);
						} else {
							message.what = SUCCESS;
							myHandler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(FAILURE);
				} catch (Exception e) {
					e.printStackTrace();
					myHandler.sendEmptyMessage(FAILURE);
				}
			}
		}).start();
	}

	/**
	 * 请求评论发送
	 */
	String requestComment(String uid, String username, String nickname,
			String userpic, String nid, String content) throws Exception {
		// Blocks on the HTTP POST, so it is called only from the worker thread in RequstComment.
		// The endpoint is the COMMENTSUBMIT entry of configure.properties in the assets.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", uid));
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("nickname", nickname));
		nameValuePairs.add(new BasicNameValuePair("userpic", userpic));
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
		nameValuePairs.add(new BasicNameValuePair("content", content));
		String commentRequestUrl = ReadAssets.readAssets(this,
				"configure.properties", "COMMENTSUBMIT");
		return PostNetRequest.requestByHttpPost(commentRequestUrl,
				nameValuePairs);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the same result as a successful post, then still passes the key on to super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.putExtra("count", 1);
			setResult(0, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
