/*
 * Posts a reply to an existing comment or reply on a news item and hands the server's parsed
 * Comment back to the caller. initView sets up the title bar and reads the target Comment and
 * NewsBean from the intent. The publish button picks the reply target and the user identity, shows
 * the loading dialog and calls RequstComment, which posts on a worker thread to the HUIFUSUBMIT
 * endpoint. Results come back to the main thread through handler, which either finishes with the
 * new Comment or shows the error text. TextWatcherListener caps the input at 140 characters and
 * shows the remaining count on number_control; a click on number_control clears the text.
 */
package hy.dianxin.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.domain.Comment;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.frame.title.ParentTitleActivity;
import hy.dianxin.news.net.PostNetRequest;
import hy.dianxin.news.parser.ParserTools;
import hy.dianxin.news.utils.ReadAssets;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复评论界面
 */
public class CommentAnswerActivity extends ParentTitleActivity implements
		View.OnClickListener {

	private EditText edit;

	private Comment comment;

	private NewsBean news;

	private static final String TAG = "CommentEditActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomContentView(R.layout.frame_title,
				R.layout.layout_comment_answer);
		initView();
	}

	private void initView() {
		edit = (EditText) super.findViewById(R.id.comment_edit);
		Button number_control = (Button) super
				.findViewById(R.id.number_control);
		customTitleView.setLeftButtonBackground(R.drawable.back_btn_selector);
		customTitleView.setTitleText(R.string.comment);
		customTitleView
				.setRightButtonBackground(R.drawable.title_null_btn_selector);
		customTitleView.setRightButtonText(R.string.publish);

		customTitleView.setLeftButtonVisibility(View.VISIBLE);
		customTitleView.setTitleTextVisibility(View.VISIBLE);
		customTitleView.setRightButtonVisibility(View.VISIBLE);
		customTitleView.setLeftButtonOnClickListener(this);
		// Both extras are read straight from the intent as serializable values under comment and
		// news; onClick dereferences both, so the caller must supply them.
		comment = (Comment) getIntent().getSerializableExtra("comment");
		news = (NewsBean) getIntent().getSerializableExtra("news");
		customTitleView.setRightButtonOnClickListener(this);
		number_control.setOnClickListener(this);
		edit.addTextChangedListener(new TextWatcherListener(number_control));
		// Returning false lets the touch continue to the button's normal handling, so the click
		// listener still fires.
		customTitleView.setRightButtonOnTouchListener(

				new View.OnTouchListener() {
					public boolean onTouch(View v, MotionEvent event) {
						return false;
					}
				});

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed without a check, since loadingDataDialog is shown before every
			// RequstComment call.
			loadingDataDialog.dismiss();
			// what 0 carries the parsed Comment, returned to the caller with result code 0. what 1
			// carries the server message string, or 提交失败 when no reply could be read.
			switch (msg.what) {
			case 0:// 成功
				Comment comment = (Comment) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("comment", comment);
				setResult(0, intent);
				finish();
				break;
			case 1:// 失败
				Toast.makeText(CommentAnswerActivity.this, (String) msg.obj, 300).show();
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_btn:
			String content = edit.getText().toString();
			if ("".equals(content) || content == null) {
				Toast.makeText(this, "请输入回复内容!", 300).show();
			} else {
				String uId = this.spt.readDianXinSharedPreferences("uId");
				// A pid of 0 marks the target as a top-level comment, so the request sends that
				// comment's id as pid and its content as aim_content. Otherwise the target is
				// itself a reply, so its pid is sent and its aim content is quoted. A comment with
				// id 57 and pid 0 gives pid 57; one with pid 12 gives pid 12. aim_rid is sent
				// empty in all four calls.
				int pid = comment.getPid();
				setShowText("正在提交数据......");
				loadingDataDialog.show();
				if ("0".equals(uId)) {// 热心网友
					if (pid == 0) {
						// pid等于零是针对评论的
						RequstComment("", "热心网友", "热心网友", "", news.getNid()
								+ "", content, comment.getId() + "", "",
								comment.getUid() + "", comment.getUserName(),
								comment.getAim_nickName(),
								comment.getContent());
					} else {
						// 针对回复的
						RequstComment("", "热心网友", "热心网友", "", news.getNid()
								+ "", content, pid + "", "",
								comment.getUid() + "", comment.getUserName(),
								comment.getAim_nickName(),
								comment.getAim_content());
					}
				} else {
					String uName = this.spt
							.readDianXinSharedPreferences("uName");
					String uNick = this.spt
							.readDianXinSharedPreferences("uNick");
					String uAvatar = this.spt
							.readDianXinSharedPreferences("uAvatar");
					if (pid == 0) {// pid等于零是针对评论的
						RequstComment(uId, uName, uNick, uAvatar, news.getNid()
								+ "", content, comment.getId() + "", "",
								comment.getUid() + "", comment.getUserName(),
								comment.getAim_nickName(),
								comment.getContent());
					} else {
						RequstComment(uId, uName, uNick, uAvatar, news.getNid()
								+ "", content, pid + "", "",
								comment.getUid() + "", comment.getUserName(),
								comment.getAim_nickName(),
								comment.getAim_content());
					}
				}
			}
			break;
		case R.id.number_control:
			edit.setText("");
			break;
		}
		// Every click, including the left title button, which this switch does not handle, is also
		// passed to ParentTitleActivity.onClick.
		super.onClick(v);
	}

	/**
	 * 分离出来的请求评论网络方法
	 */
	void RequstComment(final String uid, final String username,
			final String nickname, final String userpic, final String nid,
			final String content, final String pid, final String aim_rid,
			final String aim_uid, final String aim_username,
			final String aim_nickname, final String aim_content) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String resultJson = requestComment(uid, username, nickname,
							userpic, nid, content, pid, aim_rid, aim_uid,
							aim_username, aim_nickname, aim_content);
					if (null == resultJson || "".equals(resultJson)) {
						handler.obtainMessage(1, "提交失败").sendToTarget();
					} else {
						Message message = new Message();
						JSONObject resultObject = new JSONObject(resultJson);
						// Code 1 is failure and its msg is shown. Any other code, including a
						// missing one read as 0, counts as success, and the full reply is parsed
						// by ParserTools.commentRequestParser for its comment entry.
						int code = resultObject.optInt("code");
						String msg = resultObject.optString("msg");
						if (1 == code) {
							message.what = 1;
							message.obj = msg;
							handler.sendMessage(message);
						} else {
							Map<String, Object> result = ParserTools
									.commentRequestParser(resultJson);
							message.what = 0;
							message.obj = result.get("comment");
							handler.sendMessage(message);
						}
					}
				} catch (JSONException e) {
					Log.w(TAG, "评论解析错误，请检查JSON格式是否正确！");
					handler.obtainMessage(1, "提交失败").sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					handler.obtainMessage(1, "提交失败").sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 请求评论发送
	 */
	String requestComment(String uid, String username, String nickname,
			String userpic, String nid, String content, String pid,
			String aim_rid, String aim_uid, String aim_username,
			String aim_nickname, String aim_content) throws Exception {
		// Sends the six fields of a plain comment plus the six aim_ fields naming the target. The
		// POST blocks, so it runs only on the worker thread in RequstComment.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("uid", uid));
		nameValuePairs.add(new BasicNameValuePair("username", username));
		nameValuePairs.add(new BasicNameValuePair("nickname", nickname));
		nameValuePairs.add(new BasicNameValuePair("userpic", userpic));
		nameValuePairs.add(new BasicNameValuePair("nid", nid));
		nameValuePairs.add(new BasicNameValuePair("content", content));

		nameValuePairs.add(new BasicNameValuePair("pid", pid));
		nameValuePairs.add(new BasicNameValuePair("aim_rid", aim_rid));
		nameValuePairs.add(new BasicNameValuePair("aim_uid", aim_uid));
		nameValuePairs.add(new BasicNameValuePair("aim_username", aim_username));
		nameValuePairs
				.add(new BasicNameValuePair("aim_nickname", aim_nickname));
		nameValuePairs.add(new BasicNameValuePair("aim_content", aim_content));

		String commentRequestUrl = ReadAssets.readAssets(this,
				"configure.properties", "HUIFUSUBMIT");
		return PostNetRequest.requestByHttpPost(commentRequestUrl,
				nameValuePairs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			getCurrentFocus();
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch falls strictly outside its window
	 * bounds; a touch on the field, or on any other kind of view, gives false. With the field at
	 * left 10 and width 100, a touch at x 50 within its height returns false and one at x 120
	 * returns true.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] location = { 0, 0 };
			v.getLocationInWindow(location);
			int left = location[0],
			top = location[1],
			bottom = top + v.getHeight(),
			right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * A null token does nothing; HIDE_NOT_ALWAYS leaves open a keyboard that was shown with
	 * SHOW_FORCED.
	 */
	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only the values 0 (day) and 1 (night) change the background; any other stored value
		// leaves the layout's own background.
		String nightMode = this.spt.readSharedPreferences("nightMode");
		LinearLayout bg = (LinearLayout) super.findViewById(R.id.bg);
		if ("0".equalsIgnoreCase(nightMode)) {// 白天模式
			bg.setBackgroundResource(R.color.comment_bg);
		} else if ("1".equalsIgnoreCase(nightMode)) {// 夜间模式
			bg.setBackgroundResource(R.color.night);
		}

	}

	/**
	 * 内部类 评论输入的字数统计
	 */
	class TextWatcherListener implements TextWatcher {
		Button controlView;
		/**
		 * Input cap in characters; afterTextChanged both shows the remaining count and enforces
		 * the cap.
		 */
		int textToal = 140;
		int selectionStart;
		int selectionEnd;

		public TextWatcherListener(Button controlView) {
			this.controlView = controlView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			int num = textToal - s.length();
			controlView.setText(String.valueOf(num));
			selectionStart = edit.getSelectionStart();
			selectionEnd = edit.getSelectionEnd();
			// Over the cap, the text is cut to its first 140 characters and the cursor is kept but
			// clamped to the new end. Pasting up to 150 characters shows -10, then setText runs
			// this watcher again at length 140, which shows 0 and skips this branch, so the
			// recursion stops.
			if (textToal < s.length()) {
				String content = s.toString().subSequence(0, textToal)
						.toString();
				edit.setText(content);
				edit.setSelection(Math.min(selectionStart, content.length()));
			}

		}
	}
}
