/*
 * Process-wide state for the news app, kept in the Application object and reached through
 * getInstance or the public fields. onCreate stores the running instance in a static field and
 * sets up the shared Universal Image Loader, so later image requests use the memory and disc cache
 * limits given here. Screens share through this object the cached news lists for each category and
 * their page counters, id lists, a subscription flag map, handlers and the currently selected
 * news. addActivity records open screens, HomeisTrue checks them for the home screen, and exit
 * finishes them and ends the process. All fields are plain mutable references, and setters replace
 * whole lists.
 */
package hy.dianxin.news.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import hy.dianxin.news.domain.News;
import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	/**
	 * Filled only by addActivity and read by HomeisTrue and exit; finished activities stay in it
	 * until the next addActivity call prunes them.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();
	public String newsClass = "新闻头条";
	/**
	 * The code of the initial class name above.
	 */
	public String newsClassTemplate = Const.NEWSHEAD;
	
	public int homeView=0;
	public int GUIDE=0;
	public Handler accountSettingHandler = null;
	public int accountSettingHandlerCaseKey = 0;
	public UserInfo currentLoginUser;
	public List<News> newLists;
	public List<NewsBean> newListnews;
	
	public Handler homeHandler;
	
	public boolean isFav;
	
	private String cName;
	public String nid;
	
	public boolean menuIsChang=false;
	
	
	/*
	 * 存储--------头条
	 */
	 public List<NewsBean> newListtoutiao=new ArrayList<NewsBean>();
	/*
	 * 存储--------国际新闻
	 */
	 public List<NewsBean> newListguoji=new ArrayList<NewsBean>();
	 
	 
	/*
	 * 存储--------头条新闻---最新
	 */
	public List<NewsBean> newListtoutiaonew=new ArrayList<NewsBean>();
   
	 /*
	 * 存储--------娱乐新闻
	 */
	 public List<NewsBean> newListyule=new ArrayList<NewsBean>();
	 /*
	 * 存储--------科技新闻
	 */
	 public List<NewsBean> newListkeji=new ArrayList<NewsBean>();
	 
	 /*
	 * 存储--------图库新闻
	 */
	 public List<News> newListtupian=new ArrayList<News>();
	 
	 /**
	  * Starts as an empty NewsBean, so getPush_nb returns non-null until someone passes null to
	  * setPush_nb.
	  */
	 public NewsBean push_nb=new NewsBean();
	 
	 /**
	  * Paging counters, one per category list; they start at 0, and setclearList sets them back to
	  * 0 (see there for the exception).
	  */
	 public int pi=0;
	 public int pittoutiao=0;
	 public int piguoji=0;
	 public int pitupian=0;
	 public int piyule=0;
	 public int pikeji=0;
	 public String getNid() {
			return nid;
		}
		public void setNid(String nid) {
			this.nid = nid;
		}
	 public NewsBean getPush_nb() {
			return push_nb;
		}
		public void setPush_nb(NewsBean push_nb) {
			this.push_nb = push_nb;
		}

	    public String fstring;
		/**
		 * Static, so one value is shared by the whole process, not by each instance.
		 */
		public static int firstItemIndex = 0;
	    
	    List<List<String>> searchhotstrss= new ArrayList<List<String>>();
		
		public static MyApplication instanceApp ;
		
		/**
		 * Long ids; additem and removeitem change this list in place, so any caller holding the
		 * list from getPicnids sees the changes.
		 */
		public List<Long> picnids = new ArrayList<Long>();
		public List<Long> getPicnids() {
			return picnids;
		}
		public void setPicnids(List<Long> picnids) {
			this.picnids = picnids;
		}
		
		/**
		 * addAll appends without checking, so an id added twice is stored twice.
		 */
		public void additem(List<Long> list) {
			picnids.addAll(list);
		}
		
		/**
		 * removeAll drops every copy of each id in the argument, so one call removes both copies
		 * of a duplicated id.
		 */
		public void removeitem(List<Long> list) {
			picnids.removeAll(list);
		}
		
		
		/**
		 * Integer ids handled like picnids: addputongitem appends duplicates, and removeputongitem
		 * removes every copy of each given id.
		 */
		public List<Integer> putongnids = new ArrayList<Integer>();
		public List<Integer> getPutongnids() {
			return putongnids;
		}
		public void setPutongnids(List<Integer> putongnids) {
			this.putongnids = putongnids;
		}
		
		public void addputongitem(List<Integer> list) {
			putongnids.addAll(list);
		}
		
		public void removeputongitem(List<Integer> list) {
			putongnids.removeAll(list);
		}
		
		
	 
	    public  List<List<String>> getSearchhotstrss() {
			return searchhotstrss;
		}
		public  void setSearchhotstrss(List<List<String>> searchhotstrss) {
			this.searchhotstrss = searchhotstrss;
		}
		
		
		
		
		
	    public List<NewsBean> getNewListyule() {
			return newListyule;
		}
		public void setNewListyule(List<NewsBean> newListyule) {
			this.newListyule = newListyule;
		}
		public List<NewsBean> getNewListkeji() {
			return newListkeji;
		}
		public void setNewListkeji(List<NewsBean> newListkeji) {
			this.newListkeji = newListkeji;
		}
		public List<News> getNewListtupian() {
			return newListtupian;
		}
		public void setNewListtupian(List<News> newListtupian) {
			this.newListtupian = newListtupian;
		}
		public int getPiguoji() {
			return piguoji;
		}
		public void setPiguoji(int piguoji) {
			this.piguoji = piguoji;
		}
		public int getPitupian() {
			return pitupian;
		}
		public void setPitupian(int pitupian) {
			this.pitupian = pitupian;
		}
		public int getPiyule() {
			return piyule;
		}
		public void setPiyule(int piyule) {
			this.piyule = piyule;
		}
		public int getPikeji() {
			return pikeji;
		}
		public void setPikeji(int pikeji) {
			this.pikeji = pikeji;
		}
		public int getPittoutiao() {
			return pittoutiao;
		}
		public void setPittoutiao(int pittoutiao) {
			this.pittoutiao = pittoutiao;
		}
		public int getPi() {
			return pi;
		}
		public void setPi(int pi) {
			this.pi = pi;
		}
		public List<NewsBean> getNewListtoutiaonew() {
			return newListtoutiaonew;
		}
		public void setNewListtoutiaonew(List<NewsBean> newListtoutiaonew) {
			this.newListtoutiaonew = newListtoutiaonew;
		}
		public List<NewsBean> getNewListguoji() {
			return newListguoji;
		}
		public void setNewListguoji(List<NewsBean> newListguoji) {
			this.newListguoji = newListguoji;
		}
		public List<NewsBean> getNewListtoutiao() {
			return newListtoutiao;
		}
		public void setNewListtoutiao(List<NewsBean> newListtoutiao) {
			this.newListtoutiao = newListtoutiao;
		}
		/**
		 * Empties only the headline, international, entertainment and tech lists;
		 * newListtoutiaonew and newListtupian keep their items. It resets every page counter
		 * except pittoutiao, so pitupian returns to 0 although its list is not cleared.
		 */
		public void setclearList(){
			newListtoutiao.clear();
			newListguoji.clear();
			newListyule.clear();
			newListkeji.clear();
			pi=0;
			piguoji=0;
			pitupian=0;
			piyule=0;
			pikeji=0;
		}
		public String getcName() {
			return cName;
		}
		public void setcName(String cName) {
			this.cName=cName;
		}
		public List<NewsBean> getNewListnews() {
			return newListnews;
		}
		public void setNewListnews(List<NewsBean> newListnews) {
			this.newListnews = newListnews;
		}
		/**
		 * instanceApp is the running application from onCreate on; a call before that gets a bare object.
		 */
		public static MyApplication getInstance(){
			if (instanceApp==null) {
				instanceApp=new MyApplication();
			}
			return instanceApp;
		}
		
		
		@Override
		public void onCreate() {
			super.onCreate();
			// Replaces any bare object that getInstance made before onCreate; references taken
			// from that earlier call still point at the bare object.
			instanceApp=this;
			// The application context lives as long as the process, so the loader does not keep an
			// activity alive.
			initImageLoader(getApplicationContext());
		}
		public List<News> getNewLists() {
			return newLists;
		}
		public void setNewLists(List<News> newLists) {
			this.newLists = newLists;
		}
		public String getFstring() {
			return fstring;
		}
		public void setFstring(String fstring) {
			this.fstring = fstring;
		}
		public boolean isFav() {
			return isFav;
		}
		public void setFav(boolean isFav) {
			this.isFav = isFav;
		}
	
	/**
	 * Keyed by String, with a Boolean per key; it starts empty, so get on an unknown key returns
	 * null, not false.
	 */
	private HashMap<String, Boolean>subMap=new HashMap<String, Boolean>();
	public HashMap<String, Boolean> getSubMap() {
		return subMap;
	}
	public void setSubMap(HashMap<String, Boolean> subMap) {
		this.subMap = subMap;
	}
	
	/**
	 * Configures the process-wide ImageLoader singleton: 3 download threads at priority
	 * NORM_PRIORITY - 1 (4), queued first in, first out, and an LRU memory cache of 2 * 1024 *
	 * 1024 = 2,097,152 bytes that keeps one size per image. The disc cache holds up to 50 * 1024 *
	 * 1024 = 52,428,800 bytes and at most 100 files, named by URL hash code, and stores images as
	 * JPEG at quality 75 within 480x800.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.memoryCacheExtraOptions(480, 800)
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75, null)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.discCacheSize(50 * 1024 * 1024)
				.discCacheFileCount(100)
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(context))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}
	
	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 * @return void
	 */
	public void addActivity(Activity activity) {
		// Activities that have finished since the last call are dropped, so closed screens are not kept.
		for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
			if (it.next().isFinishing()) it.remove();
		}
		activityList.add(activity);
	}
	/**
	 * 检测是否存在首页HomeActivity
	 */
	public boolean HomeisTrue() {
		boolean isExist = false;
		for (Activity activity : activityList) {
			// getLocalClassName drops the app's package prefix, so this matches only the class
			// activity.HomeActivityNewDongGuo under the app package, and renaming or moving that
			// class breaks the check.
			if(activity.getLocalClassName().equals("activity.HomeActivityNewDongGuo")){
				isExist = true;
				break;
			}
		}
		return isExist;
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void exit() {
		// finish only asks each activity to close; System.exit(0) then ends the whole process, so
		// the lists and static fields here are lost and do not need clearing.
		for (Activity activity : activityList) {
			activity.finish();
		}
		System.exit(0);

	}

}
