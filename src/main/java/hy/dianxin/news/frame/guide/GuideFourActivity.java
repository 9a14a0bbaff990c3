/*
 * Last guide screen with one button. When pressed, it opens HomeActivityNewDongGuo only if the
 * application's GUIDE value is 0, then closes itself in every case.
 */
package hy.dianxin.news.frame.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hy.dianxin.news.R;
import hy.dianxin.news.activity.HomeActivityNewDongGuo;
import hy.dianxin.news.application.MyApplication;

public class GuideFourActivity extends Activity implements View.OnClickListener {
private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_guide_goto);
		app=(MyApplication)getApplicationContext();

		findViewById(R.id.guide_goto).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.guide_goto:
			// For any GUIDE value other than 0 no new screen starts, so finishing returns to
			// whatever activity lies below.
			if(app.GUIDE==0){
				Intent i=new Intent(this,HomeActivityNewDongGuo.class);
				startActivity(i);
			}
			this.finish();
		break;
		}
	}
	
	
}
