/*
 * Collects the fields of an ad request: values set by the caller, such as app id, version, OS,
 * device, package and orientation, and values gathered at runtime, such as the device id, network,
 * carrier, screen size, ad type, location, user agent, referer, OS version and density. Every
 * field is public, and each has a plain getter and setter, so writing the field and calling the
 * setter do the same thing. No defaults are set beyond Java's own: ints start at 0, strings at
 * null and the boolean at false. As a result, an unset numeric code reads as whatever 0 means in
 * its documented table.
 */
package com.hy.ad.data;

public class GetAdDataParameter
{
	/**
	 * 初始参数，请设置以下参数
	 */
	
	/**
	 * 广告参数(请在广告商那边设置) ： 版本
	 */
	public String apiver;
	
	/**
	 * 广告参数(请在广告商那边设置) ： 应用ID
	 */
	public String appid;
	
	/**
	 * 广告参数(请在广告商那边设置) ： 操作系统 (ANDROID)
	 */
	public String c_os;
	
	/**
	 * 广告参数(请在广告商那边设置) ： 手机型号
	 */
	public String c_device;
	
	/**
	 * 设置项 ： 应用包名
	 */
	public String c_pkgname;
	
	/**
	 * 设置项 ： 横屏\竖屏
	 */
	public int c_ori;
	
	/**
	 * 初始参数，系统自动捕获
	 */
	
	/**
	 * 标识类型:0:系统拼接 1：硬件 2：软件
	 */
	public int muidtype;
	
	/**
	 * 手机识码
	 */
	public String muid;
	
	/**
	 * 联网方式，-1:未知 0:未联网 1:wap2G 2:wap3G 3:WIFI
	 */
	public int conn;
	
	/**
	 * 运营商
	 */
	public int carrier;
	
	/**
	 * 屏幕宽
	 */
	public int c_w;
	
	/**
	 * 屏幕高
	 */
	public int c_h;
	
	/**
	 * 广告类型 1：banner ； 2：插屏广告
	 */
	public int postype;
	
	/**
	 * 是不是全屏
	 */
	public boolean inline_full_screen;
	
	/**
	 * remoteip
	 */
	public String remoteip;
	
	/**
	 * 地球经纬度坐标
	 */
	public String lat;
	/**
	 * Longitude, paired with lat above. Both are Strings, so no number format or range is enforced
	 * here.
	 */
	public String lng;
	
	/***
	 * 经纬度坐标获取时间
	 */
	public String coordtime;
	
	/**
	 * 用户代理
	 */
	public String useragent;
	
	/**
	 * 来源页
	 */
	public String referer;
	
	/**
	 * 系统版本
	 */
	public String c_osver;
	/**
	 *  屏幕分辨率密度。结合屏幕宽度，计算出屏幕像素点大小。
	 */
	public String screen_density;
	
	public String getApiver()
	{
		return apiver;
	}
	
	public void setApiver(String apiver)
	{
		this.apiver = apiver;
	}
	
	public String getAppid()
	{
		return appid;
	}
	
	public void setAppid(String appid)
	{
		this.appid = appid;
	}
	
	public String getC_os()
	{
		return c_os;
	}
	
	public void setC_os(String c_os)
	{
		this.c_os = c_os;
	}
	
	public int getMuidtype()
	{
		return muidtype;
	}
	
	/**
	 * Left unset, muidtype is 0, which the field's own table lists as the system-assembled kind.
	 */
	public void setMuidtype(int muidtype)
	{
		this.muidtype = muidtype;
	}
	
	public String getMuid()
	{
		return muid;
	}
	
	public void setMuid(String muid)
	{
		this.muid = muid;
	}
	
	public int getConn()
	{
		return conn;
	}
	
	/**
	 * The documented table has -1 for unknown, but an unset conn stays 0, which the table defines
	 * as not connected; callers that cannot tell the network state have to set -1 themselves.
	 */
	public void setConn(int conn)
	{
		this.conn = conn;
	}
	
	public int getCarrier()
	{
		return carrier;
	}
	
	public void setCarrier(int carrier)
	{
		this.carrier = carrier;
	}
	
	
	
	public int getC_w()
	{
		return c_w;
	}
	
	/**
	 * Screen width and height are plain ints and are 0 until set; nothing here checks them against
	 * c_ori.
	 */
	public void setC_w(int c_w)
	{
		this.c_w = c_w;
	}
	
	public int getC_h()
	{
		return c_h;
	}
	
	public void setC_h(int c_h)
	{
		this.c_h = c_h;
	}
	
	public String getC_device()
	{
		return c_device;
	}
	
	public void setC_device(String c_device)
	{
		this.c_device = c_device;
	}
	
	public String getC_pkgname()
	{
		return c_pkgname;
	}
	
	public void setC_pkgname(String c_pkgname)
	{
		this.c_pkgname = c_pkgname;
	}
	
	public int getPostype()
	{
		return postype;
	}
	
	/**
	 * Only 1 (banner) and 2 (interstitial) are documented, and an unset postype is 0, which
	 * matches neither.
	 */
	public void setPostype(int postype)
	{
		this.postype = postype;
	}
	
	public boolean isInline_full_screen()
	{
		return inline_full_screen;
	}
	
	public void setInline_full_screen(boolean inline_full_screen)
	{
		this.inline_full_screen = inline_full_screen;
	}
	
	public int getC_ori()
	{
		return c_ori;
	}
	
	public void setC_ori(int c_ori)
	{
		this.c_ori = c_ori;
	}
	
	public String getRemoteip()
	{
		return remoteip;
	}
	
	public void setRemoteip(String remoteip)
	{
		this.remoteip = remoteip;
	}
	
	public String getLat()
	{
		return lat;
	}
	
	public void setLat(String lat)
	{
		this.lat = lat;
	}
	
	public String getLng()
	{
		return lng;
	}
	
	public void setLng(String lng)
	{
		this.lng = lng;
	}

	public String getCoordtime() {
		return coordtime;
	}

	/**
	 * Stored as an opaque String, so the time format is whatever the caller writes.
	 */
	public void setCoordtime(String coordtime) {
		this.coordtime = coordtime;
	}

	public String getUseragent() {
		return useragent;
	}

	public void setUseragent(String useragent) {
		this.useragent = useragent;
	}

	public String getReferer() {
		return referer;
	}

	public void setReferer(String referer) {
		this.referer = referer;
	}

	public String getC_osver() {
		return c_osver;
	}

	public void setC_osver(String c_osver) {
		this.c_osver = c_osver;
	}

	public String getScreen_density() {
		return screen_density;
	}

	public void setScreen_density(String screen_density) {
		// Density is kept as a String, so anything combining it with c_w has to parse it first.
		this.screen_density = screen_density;
	}
	
	
}
