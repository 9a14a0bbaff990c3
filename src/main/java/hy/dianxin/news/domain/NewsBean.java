/*
 * Serializable data holder for one news list item. It carries text, counters, source and link
 * strings, image data, ad fields and two nested lists of RecommendBean and RelatedBean. It has no
 * logic: every field is reached through a getter and setter pair, and values change only when
 * callers set them. Because it is Serializable, the contents of the nested lists must themselves
 * be serializable for an instance to be written out.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable {
	private static final long serialVersionUID = 158700084408136789L;
	private String title,
	content;
	/**
	 * Integer counters and the item's id; all of them are 0 until set.
	 */
	private int praised,
	stamp,
	nid,
	comCound;
	private String source,time,pics;
	/**
	 * Boolean flags start false; their accessors follow the bean pattern isCmd/setCmd and
	 * isHot/setHot instead of get.
	 */
	private boolean isCmd,isHot;
	private String url,edit,tags;
	private String ad_url;//广告连接地址，即点击广告跳转的网页地址
	private String domain_url,source_url;
	private int ad_id;//广告ID
	private int ad_type;
	private int ad_show;
	/**
	 * Ad marker held as an int, unlike the boolean flags above, so it can take more than two
	 * values.
	 */
	private int isAd;
	private String imgUrl;//图片链接
	private int imgType,tag;
	/**
	 * Both nested lists are null, not empty, until set, so readers must check them before
	 * iterating.
	 */
	private List<RecommendBean> cList;
	/**
	 * These four fields are package-private, so other classes in hy.dianxin.news.domain can read
	 * them directly as well as through the accessors.
	 */
	String refTime;
	String app_name;
	/**
	 * The title colour is black as a hex colour string until setTitlecolor replaces it.
	 */
	String titlecolor = "#000000";
	String app_version;

	private List<RelatedBean> rList;
	
	

	public int getAd_type() {
		return ad_type;
	}

	public String getEdit() {
		return edit;
	}

	public void setEdit(String edit) {
		this.edit = edit;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public boolean isCmd() {
		return isCmd;
	}

	public void setCmd(boolean isCmd) {
		this.isCmd = isCmd;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	

	public String getTitlecolor() {
		return titlecolor;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setTitlecolor(String titlecolor) {
		this.titlecolor = titlecolor;
	}

	public String getRefTime() {
		return refTime;
	}

	public void setRefTime(String refTime) {
		this.refTime = refTime;
	}

	public String getApp_name() {
		return app_name;
	}

	public void setApp_name(String app_name) {
		this.app_name = app_name;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public int getIsAd() {
		return isAd;
	}

	public void setIsAd(int isAd) {
		this.isAd = isAd;
	}

	public int getAd_id() {
		return ad_id;
	}

	public void setAd_id(int ad_id) {
		this.ad_id = ad_id;
	}

	public int getAd_show() {
		return ad_show;
	}

	public void setAd_show(int ad_show) {
		this.ad_show = ad_show;
	}

	public String getAd_url() {
		return ad_url;
	}

	public void setAd_url(String ad_url) {
		this.ad_url = ad_url;
	}

	public String getDomain_url() {
		return domain_url;
	}

	public void setDomain_url(String domain_url) {
		this.domain_url = domain_url;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getNid() {
		return nid;
	}

	public void setNid(int nid) {
		this.nid = nid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPraised() {
		return praised;
	}

	public void setPraised(int praised) {
		this.praised = praised;
	}

	public int getStamp() {
		return stamp;
	}

	public void setStamp(int stamp) {
		this.stamp = stamp;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public boolean isHot() {
		return isHot;
	}

	public void setHot(boolean isHot) {
		this.isHot = isHot;
	}

	public int getComCound() {
		return comCound;
	}

	public void setComCound(int comCound) {
		this.comCound = comCound;
	}

	public int getImgType() {
		return imgType;
	}

	public void setImgType(int imgType) {
		this.imgType = imgType;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	/**
	 * Static accessor that returns the fixed serialization id, the same value on every call.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getSource_url() {
		return source_url;
	}

	public void setSource_url(String source_url) {
		this.source_url = source_url;
	}

	public String getUrl() {
		return url;
	}

	public List<RelatedBean> getrList() {
		return rList;
	}

	public void setrList(List<RelatedBean> rList) {
		this.rList = rList;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public List<RecommendBean> getcList() {
		return cList;
	}

	public void setcList(List<RecommendBean> cList) {
		this.cList = cList;
	}
	
}
