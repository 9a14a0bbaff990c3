/*
 * Persistence helpers for the news data. Lists of news and recommendation beans are written with
 * Java object serialization to two private app files, "news" and "newparser", and read back whole.
 * Subscription rows are read, inserted, updated and deleted through the content provider URIs
 * built in DBUtil. The file methods catch every exception, print it and report failure as false or
 * null. The cursor methods turn each row into a Subscibe by looking up columns by name.
 */
package hy.dianxin.news.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import hy.dianxin.news.domain.NewsBean;
import hy.dianxin.news.domain.RecommendBean;
import hy.dianxin.news.domain.Subscibe;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DBNews {

	/**
	 * Returns true once writeObject has returned, and the finally block then closes both streams.
	 * Any failure, such as an element type that is not Serializable, is printed and gives false; a
	 * half-written file can be left behind.
	 */
	public static boolean saveNews(Context context, List<NewsBean> news) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			// Private mode, so each save replaces the whole "news" file.
			fos = context.openFileOutput(DBUtil.News, Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(news);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	/**
	 * Same pattern as saveNews, but the file name "newparser" is a literal here, not a DBUtil
	 * constant, and getRecommend must use the same name.
	 */
	public static boolean saveRecommend(Context context, List<RecommendBean> recommends) {
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = context.openFileOutput("newparser", Context.MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(recommends);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (oos != null) {
				try {
					oos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public static List<RecommendBean> getRecommend(Context context) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput("newparser");
			ois = new ObjectInputStream(fis);
			return (List<RecommendBean>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static List<NewsBean> getNews(Context context) {
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = context.openFileInput(DBUtil.News);
			ois = new ObjectInputStream(fis);
			return (List<NewsBean>) ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Queries the news URI for rows whose isexist column equals the argument, then builds one
	 * Subscibe per row from its cname, iconurl, isexist, cid and iskey columns, in that order. No
	 * matching rows gives an empty list, not null.
	 */
	public static List<Subscibe> getMySubAll(ContentResolver contentResolver,String isexist) {
		List<Subscibe> allSubscibe = new ArrayList<Subscibe>();
		Cursor cursor = contentResolver.query(
				Uri.parse(DBUtil.URI_TABLE_News), null,
				DBUtil.isexist + " = ? ",
				new String[] { isexist },
				null);
		while (cursor.moveToNext()) {
			Subscibe subscibe = new Subscibe(getFieldContent(cursor, DBUtil.cname),
					getFieldContent(cursor, DBUtil.iconurl),
					getFieldContent(cursor, DBUtil.isexist),
					getFieldContent(cursor, DBUtil.cid),
					getFieldContent(cursor, DBUtil.iskey));
			
			
			allSubscibe.add(subscibe);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return allSubscibe;
	}

	public static List<Subscibe> getMySubAlls(ContentResolver contentResolver,
			String isexist) {
		List<Subscibe> allSubscibe = new ArrayList<Subscibe>();
		// No selection, so every row from the subscibe URI is returned.
		Cursor cursor = contentResolver.query(
				Uri.parse(DBUtil.URI_TABLE_BOOK_INFO), null, null, null, null);
		while (cursor.moveToNext()) {
			Subscibe subscibe = new Subscibe(getFieldContent(cursor, DBUtil.cname),
					getFieldContent(cursor, DBUtil.iconurl),
					getFieldContent(cursor, DBUtil.isexist),
					getFieldContent(cursor, DBUtil.cid),
					getFieldContent(cursor, DBUtil.iskey));
			allSubscibe.add(subscibe);
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return allSubscibe;
	}

	/**
	 * Stores all five fields as strings under DBUtil's column names; a second call with the same
	 * cname adds another row, since nothing here checks for one that already exists.
	 */
	public static void insertSub(ContentResolver contentResolver,
			String cname,String iconurl,String isexist,String cid,String iskey) {
		ContentValues values = new ContentValues();
		values.put(DBUtil.cname, cname);
		values.put(DBUtil.iconurl, iconurl);
		values.put(DBUtil.isexist, isexist);
		values.put(DBUtil.cid, cid);
		values.put(DBUtil.iskey, iskey);
		contentResolver.insert(
				Uri.parse(DBUtil.URI_TABLE_BOOK_INFO), values);
	}
	
	public static void updateValuesToTable(ContentResolver contentResolver,ContentValues values,String where,String[] args){
		contentResolver.update(Uri.parse(DBUtil.URI_TABLE_BOOK_INFO), values, where,args);
	}

	/**
	 * Deletes every row whose cname matches. Because of "" + cname, a null name becomes the string
	 * "null" and matches only rows that hold that literal text.
	 */
	public static void deleteSub(ContentResolver contentResolver,
			String cname) {
		contentResolver.delete(Uri.parse(DBUtil.URI_TABLE_BOOK_INFO), DBUtil.cname
				+ "=?", new String[] { ("" + cname) });
	}
	
	/**
	 * Same delete as deleteSub: it removes every row with the given cname, not the whole table.
	 */
	public static void deleteSubALL(ContentResolver contentResolver,
			String cname){
		contentResolver.delete(Uri.parse(DBUtil.URI_TABLE_BOOK_INFO), DBUtil.cname
				+ "=?", new String[] { ("" + cname) });
	}

	public static String getFieldContent(Cursor cursor, String key) {
		// getColumnIndex returns -1 for a missing column, and getString(-1) then throws, so every
		// column named here must be in the cursor's projection.
		return cursor.getString(cursor.getColumnIndex(key));
	}

}
