/*
 * Turns a JSON reply whose "data" array holds channel objects into a new list of Subscibe, one per
 * element in array order. The second method reads the same shape by delegating to the first.
 */
package hy.dianxin.news.parser;

import hy.dianxin.news.domain.Subscibe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubParse {
	/** {"data":[{"cName","icon","isexist","cid","iskey"}...]} into a modifiable list. */
	public static List<Subscibe> getSubLists(String json) throws JSONException {
		// Throws JSONException when the text is not an object or lacks a "data" array; an empty
		// array yields an empty list.
		JSONArray a = new JSONObject(json).getJSONArray("data");
		List<Subscibe> list = new ArrayList<Subscibe>();
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i);
			// optString gives "" for a missing name, icon or cid, while isexist and iskey fall
			// back to "1".
			list.add(new Subscibe(o.optString("cName"), o.optString("icon"), o.optString("isexist", "1"),
					o.optString("cid"), o.optString("iskey", "1")));
		}
		return list;
	}

	/** The full channel list {"success":true,"msg":"","data":[...]}, same items. */
	public static List<Subscibe> getSubListsNew(String json) throws JSONException {
		return getSubLists(json);
	}
}
