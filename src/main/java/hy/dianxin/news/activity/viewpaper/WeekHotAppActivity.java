package hy.dianxin.news.activity.viewpaper;

/** Recommended apps page: this week's most used apps (WEEKHOTAPP in configure.properties). */
public class WeekHotAppActivity extends AppListActivity {
	public WeekHotAppActivity() {
		super("WEEKHOTAPP");
	}
}
