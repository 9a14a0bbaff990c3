/*
 * Opens or creates the SQLite file sub.db at schema version 1. The first time the file is created,
 * SQLiteOpenHelper calls onCreate, which builds the subscibe table with an autoincrement _id and
 * five char columns named as in DBUtil.
 */
package hy.dianxin.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助器，创建订阅表 subscibe
 */
public class DbHelper extends SQLiteOpenHelper {
    public DbHelper(Context context) {
        super(context, "sub.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	String sql = "create table  subscibe(_id integer PRIMARY KEY AUTOINCREMENT," 
			+ "cname char,cid char,iconurl char,isexist char,iskey char )";
			db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
