/*
 * Serializable holder for one app's name, logo, description, address string and user count, with
 * plain getters and setters. The fixed serialVersionUID keeps serialized instances readable as
 * long as the fields stay compatible.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

public class App implements Serializable {
	private static final long serialVersionUID = -7005956722111698316L;
	private String appName,
	appLogo,
	description,
	appAdress;
	private int  userCount;
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getAppLogo() {
		return appLogo;
	}
	public void setAppLogo(String appLogo) {
		this.appLogo = appLogo;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getAppAdress() {
		return appAdress;
	}
	public void setAppAdress(String appAdress) {
		this.appAdress = appAdress;
	}
	public int getUserCount() {
		return userCount;
	}
	public void setUserCount(int userCount) {
		this.userCount = userCount;
	}
	
}
