/*
 * An Activity subclass with no members of its own.
 */
package com.hy.ad.adview;

import android.app.Activity;

public class AdView extends Activity {
}
