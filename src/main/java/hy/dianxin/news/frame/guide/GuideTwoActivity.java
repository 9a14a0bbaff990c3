/*
 * Guide page that fills the general guide layout's image view with the guider01new drawable as
 * background.
 */
package hy.dianxin.news.frame.guide;

import android.app.Activity;
import android.os.Bundle;

import hy.dianxin.news.R;

public class GuideTwoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_guide_gerenal);
		findViewById(R.id.image).setBackgroundResource(R.drawable.guider01new);
	}
}
