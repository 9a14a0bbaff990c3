package hy.dianxin.news.frame.guide;

import android.app.Activity;
import android.os.Bundle;

import hy.dianxin.news.R;

/** First page of GuideHomeActivity's pager: a welcome picture pointing on to the interests page. */
public class GuideOneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_one);
	}
}
