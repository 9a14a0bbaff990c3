/*
 * Static parsers for the app's reply formats, each returning a map keyed by the JSON key names, so
 * callers pick values out with casts. Required arrays and objects are read with get methods, which
 * throw JSONException to the caller. Scalar fields use opt methods that fall back to 0, false or
 * an empty string. newsBean is shared with NewParser and builds each article together with its
 * related list. comment builds one Comment for both comment parsers.
 */
package hy.dianxin.news.parser;

import hy.dianxin.news.domain.Comment;
import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RelatedBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server replies into maps of domain objects; JSON keys are the Java field names.
 */
public class ParserTools {

	/** {"newsTemplates":[{"newses":[News...]}...]} */
	public static Map<String, Object> newsGerenalParser(String json) throws JSONException {
		// A missing newsTemplates array, or any template without newses, throws instead of giving
		// an empty result.
		JSONArray ts = new JSONObject(json).getJSONArray("newsTemplates");
		List<Map<String, Object>> templates = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < ts.length(); i++) {
			JSONArray ns = ts.getJSONObject(i).getJSONArray("newses");
			List<News> list = new ArrayList<News>();
			for (int j = 0; j < ns.length(); j++) {
				JSONObject o = ns.getJSONObject(j);
				News n = new News();
				n.setTitle(o.optString("title"));
				n.setUrl(o.optString("url"));
				n.setImgUrl(o.optString("imgUrl"));
				list.add(n);
			}
			Map<String, Object> t = new HashMap<String, Object>();
			// Each template becomes a one-key map, so the result keeps the nesting of the JSON.
			t.put("newses", list);
			templates.add(t);
		}
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("newsTemplates", templates);
		return m;
	}

	/** {"code":0,"msg":"","pi":"2","total":n,"currentIndex":n,"comments":[Comment...]}; pi "0" = last page. */
	public static Map<String, Object> commentParser(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("code", o.optInt("code"));
		m.put("msg", o.optString("msg"));
		// optInt accepts both the number 2 and the string "2", and the value is stored back as the
		// string "2"; a missing pi gives "0", which reads as the last page.
		m.put("pi", String.valueOf(o.optInt("pi")));
		m.put("total", o.optInt("total"));
		m.put("currentIndex", o.optInt("currentIndex"));
		List<Comment> list = new ArrayList<Comment>();
		// comments is optional; without it the map holds an empty list, not null.
		JSONArray a = o.optJSONArray("comments");
		for (int i = 0; a != null && i < a.length(); i++) {
			list.add(comment(a.getJSONObject(i)));
		}
		m.put("comments", list);
		return m;
	}

	/** {"code":0,"msg":"","comment":Comment} */
	public static Map<String, Object> commentRequestParser(String json) throws JSONException {
		Map<String, Object> m = new HashMap<String, Object>();
		// Throws when the reply has no comment object; code and msg are not read.
		m.put("comment", comment(new JSONObject(json).getJSONObject("comment")));
		return m;
	}

	/** {"success":true,"msg":""} */
	public static Map<String, Object> gerenalMsgParser(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("success", o.optBoolean("success"));
		m.put("msg", o.optString("msg"));
		return m;
	}

	/** The article/detail reply {"code":0,"data":NewsBean}. */
	public static Map<String, Object> aloneNewsParserNews(String json) throws JSONException {
		Map<String, Object> m = new HashMap<String, Object>();
		// Throws when data is missing or is not an object.
		m.put("news", newsBean(new JSONObject(json).getJSONObject("data")));
		return m;
	}

	static NewsBean newsBean(JSONObject o) throws JSONException {
		NewsBean b = new NewsBean();
		b.setNid(o.optInt("nid"));
		b.setTitle(o.optString("title"));
		b.setSource(o.optString("source"));
		b.setTime(o.optString("time"));
		b.setRefTime(o.optString("refTime"));
		b.setUrl(o.optString("url"));
		b.setSource_url(o.optString("source_url"));
		b.setEdit(o.optString("edit"));
		// Falls back to the "parised" key when praised is absent: {"parised":5} gives 5,
		// {"praised":3,"parised":5} gives 3, and neither key gives 0.
		b.setPraised(o.optInt("praised", o.optInt("parised")));
		b.setStamp(o.optInt("stamp"));
		b.setComCound(o.optInt("comCound"));
		b.setImgType(o.optInt("imgType"));
		b.setImgUrl(o.optString("imgUrl"));
		b.setPics(o.optString("pics"));
		b.setTag(o.optInt("tag"));
		b.setHot(o.optBoolean("isHot"));
		b.setCmd(o.optBoolean("isCmd"));
		// isAd 0 is what the list treats as an ad, so a reply without isAd reads as an article.
		b.setIsAd(o.optInt("isAd", 1));
		b.setAd_show(o.optInt("ad_show"));
		b.setAd_id(o.optInt("ad_id"));
		b.setAd_url(o.optString("ad_url"));
		b.setApp_name(o.optString("app_name"));
		b.setApp_version(o.optString("app_version"));
		List<RelatedBean> rl = new ArrayList<RelatedBean>();
		JSONArray a = o.optJSONArray("related");
		for (int i = 0; a != null && i < a.length(); i++) {
			JSONObject r = a.getJSONObject(i);
			RelatedBean rb = new RelatedBean();
			rb.setTitle(r.optString("title"));
			rb.setUrl(r.optString("url"));
			rb.setAd_id(r.optInt("ad_id"));
			rb.setAd_show(r.optInt("ad_show"));
			rb.setAd_url(r.optString("ad_url"));
			rb.setApp_name(r.optString("app_name"));
			rb.setApp_version(r.optString("app_version"));
			rl.add(rb);
		}
		// Set on every successful call, to an empty list when the reply has no related array, so
		// the article's list is never null from here.
		b.setrList(rl);
		return b;
	}

	/**
	 * Missing keys give 0 or an empty string.
	 */
	private static Comment comment(JSONObject o) {
		Comment c = new Comment();
		c.setId(o.optInt("id"));
		c.setPid(o.optInt("pid"));
		c.setPraised(o.optInt("praised"));
		c.setUid(o.optString("uid"));
		c.setUserName(o.optString("userName"));
		c.setNickName(o.optString("nickName"));
		c.setUserPic(o.optString("userPic"));
		c.setContent(o.optString("content"));
		c.setTime(o.optString("time"));
		c.setAim_nickName(o.optString("aim_nickName"));
		c.setAim_content(o.optString("aim_content"));
		return c;
	}
}
