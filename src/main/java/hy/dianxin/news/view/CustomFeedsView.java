/*
 * Ad item view that remembers the package name of the feeds ad bound to it. When the ad SDK
 * reports an app status through the CustomFeedsViewInterface callbacks, it relabels its child
 * button R.id.downbt, but only if the reported package matches the bound one. bindPkg must run
 * before status updates arrive, because an unbound pkg is null and never matches.
 */
package hy.dianxin.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.androidquery.AQuery;
import com.qq.e.feedsad.CustomFeedsViewInterface;
import com.qq.e.v2.util.GDTLogger;

import hy.dianxin.news.R;

public class CustomFeedsView extends RelativeLayout implements
		CustomFeedsViewInterface {

	private static final String TAG = CustomFeedsView.class.getName();

	/**
	 * Package set by bindPkg. It is null until then, and while null, updateAppStatus ignores every
	 * update.
	 */
	private String pkg;

	public CustomFeedsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomFeedsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomFeedsView(Context context) {
		super(context);
	}

	/*
	 * 当feedsAd在对应的feedsListView中创建对应的view时，需要调用bindPkg这个函数来绑定对应的pkg，
	 * 使得当前的view和对应的feedsAd绑定在一起
	 */
	public void bindPkg(String pkg) {
		this.pkg = pkg;
	}

	@Override
	public void updateAppStatus(String pkg, int appStatus) {
		GDTLogger.d("Status Updating" + pkg + "\t" + appStatus);
		/*
		 * 解析出当前状态更新对应的pkg，与数据绑定时绑定的pkg一致，则更新对应按钮上的文字，否则，不更新
		 */
		if (pkg != null && pkg.equals(this.pkg)) {
			// A null reported package is rejected before equals is called, so only an exact string
			// match with the bound package changes the label.
			updateButtonText(appStatus);
		}

	}

	public void updateButtonText(int appStatus) {

		// AQuery takes this view as its root, so R.id.downbt is looked up among this view's
		// descendants on each call.
		AQuery aq = new AQuery(this);
		Log.i("CustomFeedsView", "APPStatus:" + appStatus);
		// Status codes 1, 8, 4 and 16 each map to a fixed label. Any other value, such as 0 or 2,
		// falls to the default download label.
		switch (appStatus) {
		case 1:
			
			aq.id(R.id.downbt).text("点击启动");
			
			break;
		case 8:
			
			aq.id(R.id.downbt).text("快速安装");
			
			break;
		case 4:
			
			aq.id(R.id.downbt).text("下载中");
			
			break;
		case 16:
			
			aq.id(R.id.downbt).text("点击重试");
			
			break;

		default:
			
			aq.id(R.id.downbt).text("立即下载");
			
			break;
		}

	}

	@Override
	public void updateBackGround(int color) {
		Log.i(TAG, "Update background color,color=" + color);
		// The int goes straight to setBackgroundColor, so it is read as an ARGB color, not a
		// resource id.
		this.setBackgroundColor(color);
	}

	@Override
	public void updateStyle(String styleId) {
		// Only logs the style id; the view itself is not changed.
		Log.i(TAG, "Update Custom View style,styleId=" + styleId);
	}

}
