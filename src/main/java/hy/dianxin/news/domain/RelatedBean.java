/*
 * Serializable entry filled by ParserTools.newsBean from an article's "related" array. A missing
 * key leaves ad_show and ad_id at 0 and the strings empty, so an entry without ad_show falls into
 * case 0 and its url is fetched in the app.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * A related article or ad under an article. ad_show: 0 fetch url in the app, 1 open ad_url,
 * 2 not open yet, 3 download.
 */
public class RelatedBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title, url, ad_url, app_name, app_version;
	private int ad_id, ad_show;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getAd_url() {
		return ad_url;
	}
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
	public int getAd_show() {
		return ad_show;
	}
	public void setAd_show(int ad_show) {
		this.ad_show = ad_show;
	}
	public int getAd_id() {
		return ad_id;
	}
	public String getApp_name() {
		return app_name;
	}
	public String getApp_version() {
		return app_version;
	}
	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
}
