/*
 * Shared string and int codes used as preference file names, preference keys and stored setting
 * values, so writers and readers of a setting agree on the same literal. Several values repeat
 * across groups: "1" is ALLTEXT, NIGHT, LARGE, TRUE and PLATFORM. A stored value is only
 * meaningful together with the key it was saved under.
 */
package hy.dianxin.config;

public class Const {

	//有图无图模式
	public final static String COMPRESSIMAGE = "compressImage";
	//流量控制
	public final static String FLOWCONTROL = "flowControl";
	//夜间模式
	public final static String NIGHTMODE = "nightMode";
	
	
	//字体大小
	public final static String FONTSIZE = "fontSize";
	
	//左右滑动专题
	public final static String LEFTRIGHTBROWSE = "leftRightBrowse";
	//左右滑动全部
	public final static String ALLSCREENBROWSE = "allScreenBrowse";
	//全文推送
	public final static String ALLTEXT = "1";
	//仅WIFI下载图片
	public final static String WIFIIMAGE = "2";
	//下载全部图片
	public final static String ALLIMAGE = "0";
	
	//首次使用
	public final static String FIRSTUSE = "firstUse";
	
	//首次详情
	public final static String FIRSTDET = "firstDet";

	//共享文件名
	public final static String SHAREPREFRENCE = "DianxinPreferences";
	//用户共享文件名
	public final static String DIANXINSHAREPREFRENCE = "DianXinUserPreferences";
	
	//新浪共享文件名
	public final static String SINASHAREPREFRENCE = "SinaUserPreferences";
	
	//腾讯共享文件名
	public final static String TENCENTSHAREPREFRENCE = "TencentUserPreferences";


	// 跳转类型   0：启动页至引导页     1：启动页至主页
	public final static int SPLASHTOGUIDE = 0;
	/**
	 * Launch-routing codes as ints, unlike most constants here, which are strings.
	 */
	public final static int SPLASHTOHOME = 1;

	/**
	 * Night mode is stored as "1" and day mode as "0", the same literals as TRUE and FLASE.
	 */
	public final static String NIGHT = "1";
	public final static String LIGHT = "0";

	//收藏
	public final static String NEWSFAVORITE = "000001";
	//头条
	public final static String NEWSHEAD = "000002";
	//图片新闻
	public final static String NEWSPICTRUE = "000003";
	//精品推荐 
	public final static String NEWBOUTIQUEE = "000004";

	//大字号
	public final static String LARGE = "1";
	//中字号
	public final static String MIDDLE = "2";
	//小字号
	public final static String SMALL = "3";


	//主推
	public final static String MAINPUSH = "mainPush";


	//状态值为true
	public final static String TRUE = "1";
	//状态值为false
	public final static String FLASE = "0";

	/**
	 * KEYSUB uses the same six-digit form as the category codes above but matches none of them.
	 */
	public final static String KEYSUB = "000000";

	/**
	 * Int result codes where success is 0, the reverse of the string flags TRUE "1" and FLASE "0",
	 * so the two sets must not be mixed.
	 */
	public final static int SUCCESS = 0;
	public final static int FAILURE = 1;



	//请求的平台：安卓为1
	public final static String PLATFORM = "1";
}
