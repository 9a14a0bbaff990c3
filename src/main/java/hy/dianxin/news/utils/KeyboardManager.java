/*
 * Hides the soft keyboard using the window token of a given view, and does nothing when the input
 * method service is unavailable.
 */
package hy.dianxin.news.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManager {
	/** Hides the soft keyboard shown for view. */
	public static void closeKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
