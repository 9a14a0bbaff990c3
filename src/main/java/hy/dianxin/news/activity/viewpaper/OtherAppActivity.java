package hy.dianxin.news.activity.viewpaper;

/** Recommended apps page: other recommended apps (OTHERAPP in configure.properties). */
public class OtherAppActivity extends AppListActivity {
	public OtherAppActivity() {
		super("OTHERAPP");
	}
}
