/*
 * Serializable channel record whose fields are all strings, including the isexist and iskey codes.
 * Only cName can change after construction; the other four are set by the constructor and only
 * read through getters.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * A news channel. isexist "1" = subscribed, "2" = offered under "more"; iskey "2" marks a keyword.
 */
public class Subscibe implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cName, icon, isexist, cid, iskey;

	public Subscibe(String cName, String icon, String isexist, String cid, String iskey) {
		this.cName = cName;
		this.icon = icon;
		this.isexist = isexist;
		this.cid = cid;
		this.iskey = iskey;
	}
	public String getcName() {
		return cName;
	}
	public void setcName(String cName) {
		this.cName = cName;
	}
	public String getIcon() {
		return icon;
	}
	public String getIsexist() {
		return isexist;
	}
	public String getCid() {
		return cid;
	}
	public String getIskey() {
		return iskey;
	}
}
