/*
 * Serializable title, link and picture address of one item, filled by
 * ParserTools.newsGerenalParser; PictrueNewsAdapter draws title and imgUrl.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * One item of the picture channel.
 */
public class News implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title, url, imgUrl;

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
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
