/*
 * Title bar whose three children are found once, in onFinishInflate. Each setter therefore works
 * only on an instance inflated from XML that holds title_left_btn, title_text and title_right_btn;
 * before inflation finishes the fields are null. The left control may be any View, but the title
 * must be a TextView and the right control a Button, or the casts throw ClassCastException.
 */
package hy.dianxin.news.frame.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hy.dianxin.news.R;

/** Title bar (root of frame_title): left button, title text, right button. */
public class CustomTitleView extends RelativeLayout {

	private View left;
	private TextView title;
	private Button right;

	public CustomTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		left = findViewById(R.id.title_left_btn);
		title = (TextView) findViewById(R.id.title_text);
		right = (Button) findViewById(R.id.title_right_btn);
	}

	public void setTitleText(int resId) {
		title.setText(resId);
	}

	public void setLeftButtonBackground(int resId) {
		left.setBackgroundResource(resId);
	}

	public void setRightButtonBackground(int resId) {
		right.setBackgroundResource(resId);
	}

	public void setRightButtonText(int resId) {
		right.setText(resId);
	}

	public void setLeftButtonVisibility(int visibility) {
		left.setVisibility(visibility);
	}

	public void setTitleTextVisibility(int visibility) {
		title.setVisibility(visibility);
	}

	public void setRightButtonVisibility(int visibility) {
		right.setVisibility(visibility);
	}

	public void setLeftButtonOnClickListener(View.OnClickListener l) {
		left.setOnClickListener(l);
	}

	public void setRightButtonOnClickListener(View.OnClickListener l) {
		right.setOnClickListener(l);
	}

	public void setRightButtonOnTouchListener(View.OnTouchListener l) {
		right.setOnTouchListener(l);
	}
}
