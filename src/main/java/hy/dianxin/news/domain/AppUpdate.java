/*
 * Serializable holder for update data: a URL, a content string, a version string and an isupdate
 * flag that starts false. The three-argument constructor leaves appVer null, so it has to be set
 * separately.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

public class AppUpdate implements Serializable {
	String url,content;
	String appVer;
	boolean isupdate = false;
	public AppUpdate(){
		
	}
	public AppUpdate(String url,String content,boolean isupdate){
		this.url = url;
		this.content = content;
		this.isupdate = isupdate;
	}
	
	public boolean isIsupdate() {
		return isupdate;
	}
	public void setIsupdate(boolean isupdate) {
		this.isupdate = isupdate;
	}
	public String getAppVer() {
		return appVer;
	}
	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
