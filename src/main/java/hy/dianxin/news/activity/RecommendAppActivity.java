/*
 * Shows three recommendation pages in a swipeable pager and keeps a row of three tab buttons in
 * step with it. Each page is the window decor view of a child activity started through the local
 * activity manager. onCreate runs pager() before initMessageButton(), so the tab fields are only
 * filled after the pager exists, and the later callbacks use both. Tab clicks and radio checks
 * move the pager. A page change recolours the tabs by the nightMode preference and moves the
 * underline drawable to the selected tab.
 */
package hy.dianxin.news.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hy.dianxin.news.R;
import hy.dianxin.news.activity.viewpaper.NewGameAppActivity;
import hy.dianxin.news.activity.viewpaper.OtherAppActivity;
import hy.dianxin.news.activity.viewpaper.WeekHotAppActivity;
import hy.dianxin.news.frame.title.ParentTitleActivity;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class RecommendAppActivity extends ParentTitleActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Context mContext;
	private TextView messageButton01;
	private TextView messageButton02;
	private TextView messageButton03;
	private ArrayList<View> pageViews;
	private RadioGroup group;
	private ViewPager pager;
	/**
	 * Passed to both MobclickAgent.onPageStart and onPageEnd, so the start and end of the page are
	 * logged under the same name.
	 */
	private final String mPageName = "RecommendAppActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCustomContentView(R.layout.frame_title,
				R.layout.layout_recommend_app);
		mContext = this;
		initTitleView();
		// Builds the three child pages and installs the adapter; the tab buttons are wired only
		// afterwards in initMessageButton.
		pager();
		initMessageButton();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(mContext); // 统计时长

		RadioGroup message_buttom_radio_group = (RadioGroup) findViewById(R.id.message_buttom_radio_group);
		// A nightMode of "0" picks day styling and "1" picks night styling; any other value,
		// including null, leaves the background and colours unchanged.
		String nmode = spt.readSharedPreferences("nightMode");
		if ("0".equalsIgnoreCase(nmode)) {
			message_buttom_radio_group
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.selete_top_default));
			// Only tabs 02 and 03 are recoloured here; tab 01 keeps whatever colour it already
			// has.
			messageButton02.setTextColor(Color.BLACK);
			messageButton03.setTextColor(Color.BLACK);
		} else if ("1".equalsIgnoreCase(nmode)) {
			message_buttom_radio_group
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.select_to_night));
			messageButton02.setTextColor(Color.WHITE);
			messageButton03.setTextColor(Color.WHITE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(mContext);

	}

	@Override
	public void onClick(View v) {
		// The parent's click handling runs first; the three tab ids then map to pages 0, 1 and 2
		// in order.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.message_button01:
			pager.setCurrentItem(0);
			break;
		case R.id.message_button02:
			pager.setCurrentItem(1);
			break;
		case R.id.message_button03:
			pager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	/** 初始化顶部标题栏 **/
	private void initTitleView() {
		// 标题文本
		customTitleView.setTitleText(R.string.app_recommend);
		customTitleView
				.setLeftButtonBackground(R.drawable.back_btn_selector);
		// 定义按钮可见状态
		customTitleView.setLeftButtonVisibility(View.VISIBLE);
		customTitleView.setTitleTextVisibility(View.VISIBLE);
		customTitleView.setRightButtonVisibility(View.GONE);
		// 设置左边按钮点击监听事件
		customTitleView.setLeftButtonOnClickListener(this);
	}

	/**
	 * Sets the labels and listeners, and starts tab 01 in red to match page 0, which pager() has
	 * already selected.
	 */
	public void initMessageButton() {
		messageButton01 = (TextView) findViewById(R.id.message_button01);
		messageButton02 = (TextView) findViewById(R.id.message_button02);
		messageButton03 = (TextView) findViewById(R.id.message_button03);
		group = (RadioGroup) findViewById(R.id.message_buttom_radio_group);
		messageButton01.setText(getResources().getString(R.string.weekhot));
		messageButton02.setText(getResources().getString(R.string.newgames));
		messageButton03.setText(getResources().getString(R.string.otherapp));
		group.setOnCheckedChangeListener(this);
		messageButton01.setOnClickListener(this);
		messageButton02.setOnClickListener(this);
		messageButton03.setOnClickListener(this);
		messageButton01.setTextColor(Color.RED);
	}

	/**
	 * Each child activity is started under its own fixed id and only its decor view is kept; list
	 * order is page order, so index 0 is WeekHotAppActivity, 1 is NewGameAppActivity and 2 is
	 * OtherAppActivity, and getCount reports 3.
	 */
	void Init() {
		pageViews = new ArrayList<View>();
		View view01 = getLocalActivityManager().startActivity("activity01",
				new Intent(this, WeekHotAppActivity.class)).getDecorView();
		View view02 = getLocalActivityManager().startActivity("activity02",
				new Intent(this, NewGameAppActivity.class)).getDecorView();
		View view03 = getLocalActivityManager().startActivity("activity03",
				new Intent(this, OtherAppActivity.class)).getDecorView();
		pageViews.add(view01);
		pageViews.add(view02);
		pageViews.add(view03);
	}

	public void pager() {
		pager = ((ViewPager) findViewById(R.id.vp_contains));
		Init();
		pager.setAdapter(new myPagerView());
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// setCompoundDrawables draws with the drawable's current bounds, so the bounds are
				// set to its minimum size first; without them the underline would have no size.
				Drawable bottomDrawable = RecommendAppActivity.this
						.getResources().getDrawable(
								R.drawable.recommend_app_btn_press);
				bottomDrawable.setBounds(0, 0,
						bottomDrawable.getMinimumWidth(),
						bottomDrawable.getMinimumHeight());
				String nmode = RecommendAppActivity.this.spt
						.readSharedPreferences("nightMode");
				// For example, swiping to position 1 in day mode turns tab 02 red and tabs 01 and
				// 03 black, then puts the underline on tab 02 only. An unknown nightMode value
				// skips the recolouring but still moves the underline.
				switch (position) {
				case 0:
					if ("0".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.RED);
						messageButton02.setTextColor(Color.BLACK);
						messageButton03.setTextColor(Color.BLACK);
					} else if ("1".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.RED);
						messageButton02.setTextColor(Color.WHITE);
						messageButton03.setTextColor(Color.WHITE);
					}
					messageButton01.setCompoundDrawables(null, null, null,
							bottomDrawable);
					messageButton02.setCompoundDrawables(null, null, null, null);
					messageButton03.setCompoundDrawables(null, null, null, null);
					break;
				case 1:
					if ("0".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.BLACK);
						messageButton02.setTextColor(Color.RED);
						messageButton03.setTextColor(Color.BLACK);
					} else if ("1".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.WHITE);
						messageButton02.setTextColor(Color.RED);
						messageButton03.setTextColor(Color.WHITE);
					}
					messageButton02.setCompoundDrawables(null, null, null,
							bottomDrawable);
					messageButton01.setCompoundDrawables(null, null, null, null);
					messageButton03.setCompoundDrawables(null, null, null, null);
					break;
				case 2:
					if ("0".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.BLACK);
						messageButton02.setTextColor(Color.BLACK);
						messageButton03.setTextColor(Color.RED);
					} else if ("1".equalsIgnoreCase(nmode)) {
						messageButton01.setTextColor(Color.WHITE);
						messageButton02.setTextColor(Color.WHITE);
						messageButton03.setTextColor(Color.RED);
					}
					messageButton03.setCompoundDrawables(null, null, null,
							bottomDrawable);
					messageButton02.setCompoundDrawables(null, null, null, null);
					messageButton01.setCompoundDrawables(null, null, null, null);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Moves the pager and the underline but does not recolour the text; the recolouring comes
		// from the pager's onPageSelected when the page changes.
		Drawable bottomDrawable = getResources().getDrawable(
				R.drawable.recommend_app_btn_press);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
		switch (checkedId) {
		case R.id.message_button01:
			pager.setCurrentItem(0);
			messageButton01.setCompoundDrawables(null, null, null,
					bottomDrawable);
			messageButton02.setCompoundDrawables(null, null, null, null);
			messageButton03.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.message_button02:
			pager.setCurrentItem(1);
			messageButton02.setCompoundDrawables(null, null, null,
					bottomDrawable);
			messageButton01.setCompoundDrawables(null, null, null, null);
			messageButton03.setCompoundDrawables(null, null, null, null);
			break;
		case R.id.message_button03:
			pager.setCurrentItem(2);
			messageButton03.setCompoundDrawables(null, null, null,
					bottomDrawable);
			messageButton02.setCompoundDrawables(null, null, null, null);
			messageButton01.setCompoundDrawables(null, null, null, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Serves the stored page views instead of building new ones. Each stored view is also the key
	 * object, so isViewFromObject compares by identity.
	 */
	class myPagerView extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Removes the view from the pager but keeps it in pageViews, so instantiateItem can add
		 * the same view again later.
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
}
