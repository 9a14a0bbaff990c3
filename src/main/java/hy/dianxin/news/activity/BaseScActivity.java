/*
 * Base activity that, in onCreate, caches the application singleton and itself as a Context for
 * subclasses.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.utils.SharedPreferencesTools;

public class BaseScActivity extends Activity {

	MyApplication application;
	Context context;
	/**
	 * Built during field initialization with the activity itself, before onCreate has run.
	 */
	public SharedPreferencesTools spt = new SharedPreferencesTools(this);
	
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		application = MyApplication.getInstance();
		context =BaseScActivity.this;
	}
	
}
