/*
 * Binds five checkboxes to reading settings. The arrays pair each box id with its preference key
 * by index. A box starts checked when its stored value equals Const.TRUE, and any change saves
 * Const.TRUE or Const.FLASE under its key at once.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import hy.dianxin.news.R;
import hy.dianxin.news.application.Const;
import hy.dianxin.news.utils.SharedPreferencesTools;

/** The reading switches; each box saves "1"/"0" under its key at once. */
public class SeniorSettingsActivity extends Activity {
	private static final int[] IDS = { R.id.senior_close_article, R.id.senior_left_right,
			R.id.senior_all_screen, R.id.senior_main_push, R.id.senior_compress_image };
	private static final String[] KEYS = { Const.CLOSEARTICLE, Const.LEFTRIGHTBROWSE, Const.ALLSCREENBROWSE,
			Const.MAINPUSH, Const.COMPRESSIMAGE };
	private SharedPreferencesTools spt = new SharedPreferencesTools(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_senior_settings);
		for (int i = 0; i < IDS.length; i++) {
			// A final copy for the listener, so each box saves under its own key.
			final String key = KEYS[i];
			CheckBox box = (CheckBox) findViewById(IDS[i]);
			box.setChecked(Const.TRUE.equals(spt.readSharedPreferences(key)));
			// Attached after setChecked, so restoring the stored state does not write it back.
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton button, boolean checked) {
					spt.saveSharedPreferences(key, checked ? Const.TRUE : Const.FLASE);
				}
			});
		}
	}
}
