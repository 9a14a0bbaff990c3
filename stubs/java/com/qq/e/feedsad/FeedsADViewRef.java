// Stand-in for the GDT feeds ad SDK: a loaded feeds ad, whose view the app's builder makes.
package com.qq.e.feedsad;

import android.app.Activity;
import android.view.View;

public interface FeedsADViewRef {
	View getView(View convertView, Activity activity);
}
