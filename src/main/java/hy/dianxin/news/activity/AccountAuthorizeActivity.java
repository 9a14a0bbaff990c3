package hy.dianxin.news.activity;

import hy.dianxin.news.frame.title.ParentTitleActivity;

//用户授权
public class AccountAuthorizeActivity extends ParentTitleActivity {
	
}
