/*
 * ActivityGroup base that gives subclasses a preferences helper, a loading dialog built in
 * onCreate, and setCustomContentView. That method stacks an inflated CustomTitleView above a
 * content layout. setShowText and the dialog work only after onCreate has run.
 */
package hy.dianxin.news.frame.title;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import hy.dianxin.news.R;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.view.dialog.CustomDialog;

/** Base of the screens with a title bar: preferences, loading dialog, title bar over content. */
public class ParentTitleActivity extends ActivityGroup implements View.OnClickListener {

	public SharedPreferencesTools spt = new SharedPreferencesTools(this);

	public CustomDialog loadingDataDialog;

	public CustomTitleView customTitleView;

	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_loading, null);
		loadingDataDialog = new CustomDialog(this, loadingView);
	}

	public void setShowText(String text) {
		((TextView) loadingView.findViewById(R.id.txt)).setText(text);
	}

	public void setCustomContentView(int titleLayout, int contentLayout) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(this);
		customTitleView = (CustomTitleView) inflater.inflate(titleLayout, root, false);
		root.addView(customTitleView);
		// Height 0 with weight 1 makes the content fill whatever height the title bar leaves.
		root.addView(inflater.inflate(contentLayout, root, false),
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	@Override
	public void onClick(View v) {
		// This acts only when a subclass registers this activity as the left button's listener,
		// for example through setLeftButtonOnClickListener(this); the tap then closes the screen.
		if (v.getId() == R.id.title_left_btn) {
			finish();
		}
	}
}
