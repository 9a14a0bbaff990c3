/*
 * Plain account record with no logic. The uId field is exposed as getUid/setUid. tag takes the "1"
 * or "2" code and has only a setter. The id field and dianXinId have no getter here.
 */
package hy.dianxin.news.domain;

/**
 * A weibo account stored with FinalDb in "dianxin_db". tag "1" = Sina, "2" = Tencent.
 */
public class User {
	private int id;
	private String tag, uId, userName, nickName, userAvatar, dianXinId;

	public String getUid() {
		return uId;
	}
	public void setUid(String uId) {
		this.uId = uId;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getUserAvatar() {
		return userAvatar;
	}
	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}
	public void setDianXinId(String dianXinId) {
		this.dianXinId = dianXinId;
	}
}
