package hy.dianxin.news.frame.guide;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import hy.dianxin.news.R;

/**
 * Static guide page showing guider01new on the shared frame_guide_gerenal layout.
 */
public class GuideTwoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_guide_gerenal);
		ImageView bg=(ImageView)findViewById(R.id.image);
		bg.setBackgroundResource(R.drawable.guider01new);
	}
}
