/*
 * ShareSDK one-key-share callback that runs before content is sent. It logs a line and compares
 * the platform name with "QZone" and "TencentWeibo", but both branches are empty, so paramsToShare
 * goes out unchanged.
 */
package hy.dianxin.custom;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

public class ShareContentCustomizeDemo implements ShareContentCustomizeCallback{

	@Override
	public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
		 System.out.println("hahahahahahhh================");
		if ("QZone".equals(platform.getName())) {
		}else if ("TencentWeibo".equals(platform.getName())) {
			
		}
	}

}
