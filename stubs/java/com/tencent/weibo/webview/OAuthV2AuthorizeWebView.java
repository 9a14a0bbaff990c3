// Stand-in for the Tencent Weibo SDK's sign-in page: there is no service, so it returns
// RESULT_CANCELED, unless a test's own call gave setTestAccount an account; then it returns result
// code 2 with the "oauth" extra (the OAuthV2 it was started with, signed in as that account).
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

public class OAuthV2AuthorizeWebView extends Activity {
	private static String[] testAccount;

	public static void setTestAccount(String openid, String accessToken, String expiresIn) {
		testAccount = openid == null ? null : new String[] { openid, accessToken, expiresIn };
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OAuthV2 oauth = (OAuthV2) getIntent().getSerializableExtra("oauth");
		if (testAccount == null || oauth == null) {
			setResult(RESULT_CANCELED);
		} else {
			oauth.setOpenid(testAccount[0]);
			oauth.setAccessToken(testAccount[1]);
			oauth.setExpiresIn(testAccount[2]);
			setResult(2, new Intent().putExtra("oauth", oauth));
		}
		finish();
	}
}
