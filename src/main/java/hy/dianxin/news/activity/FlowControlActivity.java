/*
 * Lets the user choose how news images load and saves the choice under Const.FLOWCONTROL. The two
 * arrays pair each radio button with its stored value by index. They are used both to check the
 * saved option at start and to save a new one.
 */
package hy.dianxin.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;

import hy.dianxin.news.R;
import hy.dianxin.news.application.Const;
import hy.dianxin.news.utils.SharedPreferencesTools;

/** Image loading choice, saved under flowControl: all images, text only, or images on Wi-Fi only. */
public class FlowControlActivity extends Activity {
	private static final int[] IDS = { R.id.flow_all_image, R.id.flow_all_text, R.id.flow_wifi_image };
	private static final String[] VALUES = { Const.ALLIMAGE, Const.ALLTEXT, Const.WIFIIMAGE };
	private SharedPreferencesTools spt = new SharedPreferencesTools(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_control);
		RadioGroup group = (RadioGroup) findViewById(R.id.flow_group);
		// A stored value that matches no entry of VALUES leaves every button unchecked.
		String value = getSharedPreferences(Const.SHAREPREFRENCE, MODE_PRIVATE).getString(Const.FLOWCONTROL, "0");
		for (int i = 0; i < IDS.length; i++) {
			if (VALUES[i].equals(value)) {
				group.check(IDS[i]);
			}
		}
		// Set after the initial check, so restoring the saved option does not write it back.
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup g, int checkedId) {
				for (int i = 0; i < IDS.length; i++) {
					if (IDS[i] == checkedId) {
						spt.saveSharedPreferences(Const.FLOWCONTROL, VALUES[i]);
					}
				}
			}
		});
	}
}
