/*
 * Reads and writes the subscibe table through the content provider at one fixed content URI, which
 * each method parses anew. The two readers walk a cursor and turn each row into a Subscibe through
 * getFieldContent. The insert, update and delete methods hand their values straight to the
 * ContentResolver and ignore what it returns. No state is kept between calls.
 */
package hy.dianxin.news.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import hy.dianxin.news.domain.Subscibe;

import java.util.ArrayList;
import java.util.List;

public class DbOperation {
	/**
	 * Returns the rows whose isexist column equals the given string, which is bound as a selection
	 * argument; when no row matches, the list is empty.
	 */
	public static List<Subscibe> getMySubAll(ContentResolver cr,String isexist){
		List<Subscibe> lists=new ArrayList<Subscibe>();
		     
			Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
			Cursor c=cr.query(uri,
                    null,
                    "isexist = ? ",
                    new String[] { isexist }, null);
			while(c.moveToNext()){
				// Columns are passed in the order cname, iconurl, isexist, cid, iskey, so this
				// order has to match the Subscibe constructor's parameters.
				Subscibe bean=new Subscibe(
						getFieldContent(c, "cname"),
						getFieldContent(c, "iconurl"),
						getFieldContent(c, "isexist"),
						getFieldContent(c, "cid"),
						getFieldContent(c, "iskey"));
				lists.add(bean);
		
			}
			
			if (!c.isClosed()) {
				c.close();
			}
		
		return lists;
	}
	
	/**
	 * Uses the same row mapping as getMySubAll but with no selection, so every row in the table
	 * comes back.
	 */
	public static List<Subscibe> getMySubAlls(ContentResolver cr,String isexist){
		List<Subscibe> lists=new ArrayList<Subscibe>();
		     
			Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
			Cursor c=cr.query(uri,
                    null,
                    null,
                   null, null);
			while(c.moveToNext()){
				Subscibe bean=new Subscibe(
						getFieldContent(c, "cname"),
						getFieldContent(c, "iconurl"),
						getFieldContent(c, "isexist"),
						getFieldContent(c, "cid"),
						getFieldContent(c, "iskey"));
				lists.add(bean);
			}
			
			if (!c.isClosed()) {
				c.close();
			}
		
		return lists;
	}
	
	
	/**
	 * Every column is stored as a string, including iskey, which the guide screen passes as "1".
	 */
	public static void insertSub(ContentResolver cr,String cname,String iconurl,String isexist,String cid,String iskey){
		ContentValues cv=new ContentValues();

		cv.put("cname", cname);
		cv.put("iconurl", iconurl);
		cv.put("isexist", isexist);
		cv.put("cid", cid);
		cv.put("iskey", iskey);
		Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
		cr.insert(uri, cv);
		
	}
	
	public static void updateValuesToTable(ContentResolver contentResolver, ContentValues values,
			  String selection, String[] selectionArgs) {
		Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
	      contentResolver.update(uri, values, selection, selectionArgs);
	 }
	/**
	 * Removes every row whose cname matches; appending "" makes a null name bind as the text
	 * "null" instead of null.
	 */
	public static void deleteSub(ContentResolver cr,String cname){

		    Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
		    cr.delete(uri, "cname=?",new String[]{cname+""});
		
	}
public static void deleteSubALL(ContentResolver cr,String cname){

		    Uri uri=Uri.parse("content://hy.dianxin.news.db.DbContentProvider/subscibe");
		    cr.delete(uri, "cname=?",new String[]{cname+""});
		
	}
	
	/**
	 * Reads the named column as a string, so the cursor must already sit on a row, as it does
	 * inside the moveToNext loops above.
	 */
	public static String getFieldContent(Cursor c, String field) {
		
		return c.getString(c.getColumnIndex(field));
	}
}
