/*
 * Shared constants for the news app: two int codes that pick the screen after the splash,
 * preference key names, and string values stored under those keys, such as image-loading mode, day
 * or night theme and font size. It also holds the names of several preference files, int result
 * codes, "1"/"0" string flags, six-digit category codes and a platform code. MyApplication uses
 * NEWSHEAD as its starting category code.
 */
package hy.dianxin.news.application;

public class Const {
	public final static int SPLASHTOGUIDE=0;
	public final static int SPLASHTOHOME=1;
	public static final String ALLSCREENBROWSE = "allScreenBrowse";
	public static final String LEFTRIGHTBROWSE = "leftRightBrowse";
	public static final String CLOSEARTICLE = "closeArticle";

	public static final String FLOWCONTROL = "flowControl";
	public static final String FIRSTDET = "firstDet";
	/**
	 * The image-loading mode values are strings and are not in display order: "0" loads all
	 * images, "1" is text only, and "2" is the Wi-Fi value, so compare them with equals rather
	 * than by numeric order.
	 */
	public static final String ALLIMAGE = "0";
	public static final String WIFIIMAGE = "2";
	public static final String ALLTEXT = "1";
	public static final String MAINPUSH = "mainPush";

	public static final String COMPRESSIMAGE = "compressImage";
	public static final String LIGHT = "0";
	public static final String NIGHT = "1";
	public static final String NIGHTMODE = "nightMode";

	/**
	 * Font sizes run from "1" for large to "3" for small, so a larger value means a smaller font.
	 */
	public static final String LARGE = "1";
	public static final String MIDDLE = "2";
	public static final String SMALL = "3";
	public static final String FONTSIZE = "fontSize";

	public static final String SINASHAREPREFRENCE = "SinaUserPreferences";
	public static final String FIRSTUSE = "firstUse";
	public static final String SHAREPREFRENCE = "DianxinPreferences";
	public static final String TENCENTSHAREPREFRENCE = "TencentUserPreferences";
	
	public static final String DIANXINSHAREPREFRENCE = "DianXinUserPreferences";

	/**
	 * SUCCESS is 0 and FAILURE is 1, the reverse of the TRUE/FALSE string flags below, where "1"
	 * means true.
	 */
	public static final int FAILURE = 1;
	public static final int SUCCESS = 0;

	public static final String TRUE = "1";
	public static final String FLASE = "0";
	
	/**
	 * The codes here are six-digit strings that differ only in the last digits, so keep the
	 * leading zeros when storing or comparing them.
	 */
	public static final String KEYSUB="000000";
	
	public static final String NEWSFAVORITE="000001";
	public static final String NEWSHEAD="000002";//头条新闻
	public static final String NEWSPICTRUE="000003";//新闻图片
	public static final String NEWBOUTIQUEE="000004";
	
	public static final String PLATFORM="1";
}
