/*
 * Activity that only sets the apps layout as its content when created, with no further setup.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.os.Bundle;

import hy.dianxin.news.R;

public class Apps extends Activity{
 String APPID = "YOUR_APP_ID";
 String POSID = "YOUR_POS_ID";
	 protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	      
	        setContentView(R.layout.apps);
	 }

}
