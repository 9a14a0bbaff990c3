/*
 * Shows a comment entry screen with a back button and a send button in the title bar. A click on
 * the right button only shows a 评论成功！ toast and logs the text under the CommentEditActivity tag;
 * nothing is sent over the network. Every click then goes on to ParentTitleActivity.onClick.
 */
package hy.dianxin.news.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hy.dianxin.news.R;
import hy.dianxin.news.frame.title.ParentTitleActivity;

/**
 * 评论界面
 */
public class CommentEditActivity extends ParentTitleActivity implements
		View.OnClickListener {

	private TextView edit;

	private static final String TAG = "CommentEditActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setCustomContentView(R.layout.frame_title,
				R.layout.layout_commentedit);
		initView();
	}

	private void initView() {
		// The field is held as a TextView, which is enough for reading its text.
		edit = (TextView) super.findViewById(R.id.comment_edit);
		customTitleView.setLeftButtonBackground(R.drawable.back_btn_selector);
		customTitleView.setTitleText(R.string.comment);
		customTitleView
				.setRightButtonBackground(R.drawable.title_right_btn_selector);
		customTitleView.setRightButtonText(R.string.send_comment);
		
		customTitleView.setLeftButtonVisibility(View.VISIBLE);
		customTitleView.setTitleTextVisibility(View.VISIBLE);
		customTitleView.setRightButtonVisibility(View.VISIBLE);
		customTitleView.setLeftButtonOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.title_right_btn:
				String comment = edit.getText().toString();
				Toast.makeText(this, "评论成功！", Toast.LENGTH_LONG).show();
				Log.i(TAG, "comment content: " + comment);
				break;
				
		}
		super.onClick(v);
	}

}
