/*
 * Runs the first-launch guide and seeds the subscription table. Offline, onCreate copies the
 * built-in list from UtilsNews. Online, it starts an asynchronous category request whose reply
 * arrives in textLoaded. In both paths a "sub" preference stops the rows from being inserted
 * twice. initView then writes default settings and hosts two child activities, GuideOneActivity
 * and ChooseLove, as pages of a ViewPager fed from pageViews, with two dot images marking the
 * selected page.
 */
package hy.dianxin.news.frame.guide;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.galhttprequest.GalHttpRequest;

import hy.dianxin.news.R;
import hy.dianxin.news.activity.ChooseLove;
import hy.dianxin.news.application.MyApplication;
import hy.dianxin.news.db.DbOperation;
import hy.dianxin.news.domain.Subscibe;
import hy.dianxin.news.parser.SubParse;
import hy.dianxin.news.utils.SharedPreferencesTools;
import hy.dianxin.news.utils.SharedPreferencesUtil;
import hy.dianxin.news.utils.UtilsNews;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GuideHomeActivity extends ActivityGroup implements GalHttpRequest.GalHttpLoadTextCallBack{
	private ViewPager pager;
	private ArrayList<View> pageViews;
	private ImageView point0,point1;
	private int scrollPosition=-1;
	private MyApplication app;
	private SharedPreferencesTools spt=new SharedPreferencesTools(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_guide_home);
		app=(MyApplication)getApplicationContext();
		if (!UtilsNews.isNetworkAvailable(this)) {
			// offline: seed the subscription table once from the built-in list
			if (!SharedPreferencesUtil.getBoolean(
					getApplicationContext(), "sub", false)) {
				List<Subscibe> listFrameList = UtilsNews
						.getSub();
				for (Subscibe subscibe : listFrameList) {
					// The flag is written on each pass, so an empty list leaves it false and a
					// later run tries again; for a list of three entries it is set three times and
					// three rows are inserted, each with iskey "1".
					SharedPreferencesUtil.putBoolean(
							getApplicationContext(), "sub", true);
					DbOperation
							.insertSub(getContentResolver(),
									subscibe.getcName(),
									subscibe.getIcon(),
									subscibe.getIsexist(),
									subscibe.getCid(), "1");
				}
			}
		} else {
			// This activity is the callback, so the reply lands in textLoaded or textfail with
			// request code 1; both cache switches are turned off before the request starts.
			GalHttpRequest request = GalHttpRequest
					.requestWithURL(
							getBaseContext(),
							"http://api.example/Mobile2/index.php/Category/index?imei="
									+ UtilsNews
											.getImei(this));
			request.setWriteTocache(false);
			request.setCacheEnable(false);
			request.startAsynRequestString(this, 1);

		}
		initView();
	}
	
	void initView(){
		// These four settings are written every time the guide runs, replacing any earlier values
		// with these defaults.
		spt.saveSharedPreferences("closeArticle", "1");
		spt.saveSharedPreferences("leftRightBrowse", "1");
		spt.saveSharedPreferences("mainPush", "1");
		spt.saveSharedPreferences("flowControl", "0");
		
		pager=(ViewPager)findViewById(R.id.vp_contains);
		
		point0=(ImageView)findViewById(R.id.guide_point0);
		point1=(ImageView)findViewById(R.id.guide_point1);

		pageViews=new ArrayList<View>();

		// Each child activity is started under its own id in the local activity manager, and only
		// its decor view is kept as a page, in the order added.
		View welcomeView=getLocalActivityManager().startActivity("activity01", new Intent(this, GuideOneActivity.class)).getDecorView();
		View interestsView=getLocalActivityManager().startActivity("activity04", new Intent(this, ChooseLove.class)).getDecorView();
		pageViews.add(welcomeView);
		pageViews.add(interestsView);
		pager.setAdapter(new myPagerView());
		pager.setCurrentItem(0);
		
		// The listener is registered after setCurrentItem(0), so the starting dot state comes from
		// initPoint and not from onPageSelected.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					point0.setBackgroundResource(R.drawable.point_selete);
					point1.setBackgroundResource(R.drawable.point_default);
					break;
				case 1:
					point0.setBackgroundResource(R.drawable.point_default);
					point1.setBackgroundResource(R.drawable.point_selete);
					break;
				case 2:
					point0.setBackgroundResource(R.drawable.point_default);
					point1.setBackgroundResource(R.drawable.point_default);
					break;
				case 3:
					point0.setBackgroundResource(R.drawable.point_default);
					point1.setBackgroundResource(R.drawable.point_default);
					break;
				}
				
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				Log.i("", "onPageScrolled: arg1: "+position+"arg2: "+positionOffsetPixels);
				scrollPosition = position;
			}
			
			public void onPageScrollStateChanged(int state) {
				Log.i("", "onPageScrollStateChanged: "+state);
			}
		});
		initPoint();
		
	}
	
	private void initPoint(){
		point0.setBackgroundResource(R.drawable.point_selete);
		point1.setBackgroundResource(R.drawable.point_default);
	}
	
	/**
	 * The page object is the view itself, which is why isViewFromObject compares by identity.
	 */
	class myPagerView extends PagerAdapter{

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removing the view only detaches it from the pager; it stays in pageViews, so
		 * instantiateItem can add the same view back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}
		
	}

	/**
	 * Inserts each parsed entry with iskey "1" unless the "sub" flag is already set; a null list
	 * is skipped, and a JSONException is printed with nothing inserted.
	 */
	@Override
	public void textLoaded(String result, int requestCode) {
		try {
			List<Subscibe> listFrameList = SubParse
					.getSubLists(result);
			if (listFrameList != null) {
				if (!SharedPreferencesUtil.getBoolean(
						getApplicationContext(), "sub", false)) {
					for (Subscibe subscibe : listFrameList) {
						SharedPreferencesUtil.putBoolean(
								getApplicationContext(), "sub", true);
						DbOperation.insertSub(
								getContentResolver(),
								subscibe.getcName(),
								subscibe.getIcon(),
								subscibe.getIsexist(),
								subscibe.getCid(), "1");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/**
	 * A failed request does nothing, so no rows are inserted and the "sub" flag stays unset for a
	 * later run to seed the table.
	 */
	@Override
	public void textfail(int errorCode, Exception e) {
		
	}
}
