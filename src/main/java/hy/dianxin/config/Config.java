/*
 * Server endpoint URLs, kept as string constants in an interface, so each field is implicitly
 * public, static and final and can be read as Config.name or inherited by implementers. Most paths
 * sit under the Mobile2 segment, but picurl, picurlrefesh and scpiclist do not. scputong and
 * scpiclist differ only in that segment, so a change to one does not carry over to the other.
 */
package hy.dianxin.config;

public interface Config {

	/**
	 * 换粉请求URL
	 */
	String dxlvurl = "http://open.portal.example/Mobile2/index.php/Index/trunk";

	
	/**
	 * 关于App更新的 URLS:
	 */
	String appupdate = "http://open.portal.example/Mobile2/index.php/Index/appupdate";
	
	// 根据手机标识信息获取内容
	String contentRefesh = "http://open.portal.example/Mobile2/index.php/Index/Refresh";

	/**
	 * 获取焦点图url 
	 */
	String picurl = "http://open.portal.example/index.php/Article/imagelist";

	/**
	 * 获取焦点图下拉刷新
	 */
	String picurlrefesh = "http://open.portal.example/index.php/Article/imagelistrefresh";
	/**
	 * 获取普通新闻收藏列表
	 */
	String scputong = "http://open.portal.example/Mobile2/index.php/User/collect";

	/**
	 * 获取图片新闻收藏列表
	 */
	String scpiclist = "http://open.portal.example/index.php/User/collect";

	/**
	 * 获取文章详情
	 */
	String details_only = "http://open.portal.example/Mobile2/index.php/article/detail";
	/**
	 * 获取文章频道信息
	 */
	String getCenter = "http://open.portal.example/Mobile2/index.php/Category/islocal";
	/** 广告拉取信息 */
	String ad_index = "http://open.portal.example/Mobile2/index.php/Ad/index";//广告信息拉取
	String ad_details = "http://open.portal.example/Mobile2/index.php/Ad/detail";//广告明细
	String ad_sum = "http://open.portal.example/Mobile2/index.php/Ad/click";//广告点击量统计
	/**
	 * addsc and removesc are the scputong collect path with an action segment appended, add or
	 * remove.
	 */
	String addsc = "http://open.portal.example/Mobile2/index.php/User/collect/action/add";
	String removesc = "http://open.portal.example/Mobile2/index.php/User/collect/action/remove";
	
}
