/*
 * Serializable holder for one ad's fields, so it can travel in an Intent or bundle. Only app_name
 * and downloadId have getters; the other fields only have setters.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * An ad whose app is being downloaded; downloadId is the DownloadManager id.
 */
public class Advertising implements Serializable {
	private static final long serialVersionUID = 1L;
	private int ad_id, ad_show;
	private String ad_url, app_name, app_version, img_url;
	/**
	 * Stays 0 until setDownloadId is called.
	 */
	private long downloadId;

	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}
	public void setAd_show(int ad_show) {
		this.ad_show = ad_show;
	}
	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}
	public String getApp_name() {
		return app_name;
	}
	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	public long getDownloadId() {
		return downloadId;
	}
	public void setDownloadId(long downloadId) {
		this.downloadId = downloadId;
	}
}
