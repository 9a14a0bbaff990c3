/*
 * Names shared by the database code: the database name, the table names, the content URIs for the
 * subscription and news tables, and the column names used both in queries and when building rows.
 */
package hy.dianxin.news.db;

public class DBUtil {
	public final static String DB_NAME = "dianxin_db";

	public final static String SUB = "subscibe";
	public final static String News = "news";
	
	public final static String TABLE_BOOK_CATEGORY = "book_category";
	public final static String TABLE_BOOK_MARK = "book_mark";
	
	public final static String DB_PROVIDER = "content://"
			+ "hy.dianxin.news.db.DbContentProvider";
	public final static String URI_TABLE_BOOK_INFO = DB_PROVIDER + "/" + SUB;
	public final static String URI_TABLE_News = DB_PROVIDER + "/" + News;
	
	public final static String cname = "cname";
	public final static String cid = "cid";
	public final static String iskey = "iskey";
	public final static String iconurl = "iconurl";
	public final static String isexist = "isexist";
}
