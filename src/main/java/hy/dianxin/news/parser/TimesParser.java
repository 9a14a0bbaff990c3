/*
 * Reads the "time" string from a JSON reply and turns any parse or lookup exception into "".
 */
package hy.dianxin.news.parser;

import org.json.JSONObject;

public class TimesParser {
	/** {"time":"2014-11-07"}; "" when unreadable. */
	public static String getTimeString(String json) {
		try {
			return new JSONObject(json).getString("time");
		} catch (Exception e) {
			return "";
		}
	}
}
