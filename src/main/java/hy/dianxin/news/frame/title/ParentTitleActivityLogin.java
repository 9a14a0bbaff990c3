package hy.dianxin.news.frame.title;

/** Base of the login screen (no title bar of its own; same preferences, loading dialog and back handling). */
public class ParentTitleActivityLogin extends ParentTitleActivity {
}
