package hy.dianxin.news.domain;

/**
 * The signed-in user as held by MyApplication.currentLoginUser.
 */
public class UserInfo {
}
