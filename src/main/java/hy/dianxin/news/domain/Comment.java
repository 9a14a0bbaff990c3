/*
 * Serializable so that CommentAdapter can put it in an Intent extra for the reply screen.
 * ParserTools fills every field from the JSON key of the same name, so a missing key leaves an int
 * at 0 and a string empty.
 */
package hy.dianxin.news.domain;

import java.io.Serializable;

/**
 * A comment on an article, or a reply (pid = id of the comment replied to, 0 for a comment).
 */
public class Comment implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * id becomes the string key of CommentAdapter's ding and cai maps. A nonzero pid makes the
	 * adapter show aim_nickName and aim_content as the quoted comment. praised is the count drawn
	 * after 赞.
	 */
	private int id, pid, praised;
	private String uid, userName, nickName, userPic, content, time, aim_nickName, aim_content;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPid() {
		return pid;
	}
	public void setPid(int pid) {
		this.pid = pid;
	}
	public int getPraised() {
		return praised;
	}
	public void setPraised(int praised) {
		this.praised = praised;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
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
	public String getUserPic() {
		return userPic;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getAim_nickName() {
		return aim_nickName;
	}
	public void setAim_nickName(String aim_nickName) {
		this.aim_nickName = aim_nickName;
	}
	public String getAim_content() {
		return aim_content;
	}
	public void setAim_content(String aim_content) {
		this.aim_content = aim_content;
	}
}
