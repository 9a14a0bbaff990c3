package hy.dianxin.news.utils;

import android.content.Context;

/**
 * Checks login and register input. Each method returns the message to show, or "" when valid.
 */
public class ValidateTools {
	public ValidateTools(Context context) {
	}

	/** 4 to 20 letters, digits or underscores. */
	public String validateUserName(String name) {
		if (name == null || name.trim().length() == 0) {
			return "用户名不能为空";
		}
		if (name.length() < 4 || name.length() > 20) {
			return "用户名长度为4-20个字符";
		}
		if (!name.matches("\\w+")) {
			return "用户名只能包含字母、数字和下划线";
		}
		return "";
	}

	/** 6 to 16 characters, no spaces. */
	public String validatePassword(String password) {
		if (password == null || password.length() == 0) {
			return "密码不能为空";
		}
		if (password.length() < 6 || password.length() > 16) {
			return "密码长度为6-16个字符";
		}
		if (password.contains(" ")) {
			return "密码不能包含空格";
		}
		return "";
	}
}
