/*
 * Holds the QQ ad SDK app ID and the banner, splash and interstitial slot IDs as strings.
 */
package hy.dianxin.config;

/**
 * 常量
 */
public class Constants {

    // QQ广告 app_id 及广告位id
    public static final String APPId = "YOUR_QQ_AD_APP_ID";

    public static final String BannerPosId1 = "YOUR_BANNER_POS_ID";

    public static final String StartsPosId = "YOUR_SPLASH_POS_ID";

    public static final String InterteristalPosId = "YOUR_INTERSTITIAL_POS_ID";

}
