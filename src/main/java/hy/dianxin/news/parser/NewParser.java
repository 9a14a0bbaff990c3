/*
 * Parses one page of the news list in its constructor, filling the article and banner lists and
 * the next-page marker. Callers then read the results through the getters and the static success
 * flag.
 */
package hy.dianxin.news.parser;

import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a news page: {"code":0,"pi":"2","data":[NewsBean...],"recommend":[RecommendBean...]}.
 * pi is the next page, "-1" when there is none or the reply is unusable.
 */
public class NewParser {
	private static boolean success;
	private String pi = "-1";
	private List<NewsBean> news = new ArrayList<NewsBean>();
	private List<RecommendBean> commbean = new ArrayList<RecommendBean>();

	public NewParser(String json) {
		// Reset first, so a failed parse never leaves success true from an earlier instance.
		success = false;
		try {
			JSONObject o = new JSONObject(json);
			// A nonzero code returns with both lists empty and pi at "-1"; a missing code reads as
			// 0 and is accepted.
			if (o.optInt("code") != 0) {
				return;
			}
			JSONArray data = o.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				news.add(ParserTools.newsBean(data.getJSONObject(i)));
			}
			JSONArray rec = o.optJSONArray("recommend");
			for (int i = 0; rec != null && i < rec.length(); i++) {
				JSONObject r = rec.getJSONObject(i);
				RecommendBean rb = new RecommendBean();
				rb.setTitle(r.optString("title"));
				rb.setImgurl(r.optString("imgurl"));
				rb.setShow(r.optInt("show"));
				rb.setUrl(r.optString("url"));
				JSONObject nb = r.optJSONObject("newbean");
				if (nb != null) {
					rb.setNewbean(ParserTools.newsBean(nb));
				}
				commbean.add(rb);
			}
			// Set only after both loops, so a page that fails midway keeps "-1". optInt turns "2"
			// into 2, and a missing pi gives -1.
			pi = String.valueOf(o.optInt("pi", -1));
			success = true;
		} catch (Exception e) {
			news.clear();
			commbean.clear();
		}
	}

	/** Whether the latest NewParser built got a usable page. */
	public static boolean isSuccess() {
		return success;
	}

	public String getPi() {
		return pi;
	}

	public List<NewsBean> getNews() {
		return news;
	}

	public List<RecommendBean> getCommbean() {
		return commbean;
	}
}
