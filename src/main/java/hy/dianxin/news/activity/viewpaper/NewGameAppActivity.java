package hy.dianxin.news.activity.viewpaper;

/** Recommended apps page: new games (NEWGAMEAPP in configure.properties). */
public class NewGameAppActivity extends AppListActivity {
	public NewGameAppActivity() {
		super("NEWGAMEAPP");
	}
}
