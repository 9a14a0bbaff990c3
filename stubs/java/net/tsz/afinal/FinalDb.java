// Replacement for afinal's FinalDb: entities kept in SQLite, one table per class (name with dots
// as underscores), one column per String, int or long field, field "id" as the autoincrement key.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinalDb {
	private static final Map<String, SQLiteDatabase> OPEN = new HashMap<String, SQLiteDatabase>();
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized FinalDb create(Context context, String dbName, boolean debug) {
		String path = context.getDatabasePath(dbName).getPath();
		SQLiteDatabase db = OPEN.get(path);
		if (db == null || !db.isOpen()) {
			OPEN.put(path, db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
		}
		return new FinalDb(db);
	}

	public void save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null || isKey(f) && v instanceof Number && ((Number) v).longValue() == 0) continue;
				values.put(f.getName(), v.toString());
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		db.insert(table(entity.getClass()), null, values);
	}

	public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere) {
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery("SELECT * FROM " + table(clazz) + " WHERE " + strWhere, null);
		try {
			while (c.moveToNext()) {
				T t = clazz.newInstance();
				for (Field f : fields(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) continue;
					Class<?> k = f.getType();
					f.set(t, k == String.class ? c.getString(i)
							: k == int.class || k == Integer.class ? (Object) c.getInt(i) : (Object) c.getLong(i));
				}
				list.add(t);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			c.close();
		}
		return list;
	}

	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (");
		for (Field f : fields(clazz)) {
			sb.append(f.getName()).append(isKey(f) ? " INTEGER PRIMARY KEY AUTOINCREMENT," : " " + type(f.getType()) + ",");
		}
		db.execSQL(sb.substring(0, sb.length() - 1) + ")");
		return name;
	}

	private static String type(Class<?> t) {
		return t == String.class ? "TEXT"
				: t == int.class || t == Integer.class || t == long.class || t == Long.class ? "INTEGER" : null;
	}

	private static boolean isKey(Field f) {
		return f.getName().equals("id");
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Class<?> k = clazz; k != null && k != Object.class; k = k.getSuperclass()) {
			for (Field f : k.getDeclaredFields()) {
				if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
						|| type(f.getType()) == null) continue;
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}
}
