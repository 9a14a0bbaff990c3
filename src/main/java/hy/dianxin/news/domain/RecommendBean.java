/*
 * Serializable slide filled by NewParser from each "recommend" entry. show selects how the slide
 * opens. newbean stays null unless the entry carries a "newbean" object, so a reader taking the
 * show 0 path needs it present.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * One slide of the home banner. show: 0 open newbean, 1 open url, 2 not open yet, 3 download.
 */
public class RecommendBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title, imgurl, url;
	private int show;
	private NewsBean newbean;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public int getShow() {
		return show;
	}
	public void setShow(int show) {
		this.show = show;
	}
	public NewsBean getNewbean() {
		return newbean;
	}
	public void setNewbean(NewsBean newbean) {
		this.newbean = newbean;
	}
}
