/*
 * Opens the theme SQLite database, creates both tables on first use and migrates older schemas
 * version by version. Its row helpers wrap insert, query, delete and update in catch blocks, so
 * ThemeProvider gets 0 or null back instead of an exception. One SQLiteQueryBuilder is kept and
 * retargeted for each query.
 */
package com.yy.only.base.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

/**
 * 主题数据库帮助类
 */
public class ThemeDbHelper extends SQLiteOpenHelper {

	private Context context;
	/**
	 * Shared across queryRows calls, and setTables is reset right before each query.
	 */
	private SQLiteQueryBuilder queryBuilder;

	public ThemeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		queryBuilder = new SQLiteQueryBuilder();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("ThemeDBHelper", "onCreate");
		// LocalTheme is created first, so the two tables appear in the same order as in the
		// upgrade path.
		db.execSQL(ThemeDao.getCreateLocalThemeSql());
		db.execSQL(ThemeDao.getCreateMyOriginalThemeSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("ThemeDBHelper", "onUpgrade version: " + newVersion);
		// Each step checks its own version range, so going from 1 to 5 runs all four steps in
		// order, while going from 3 to 5 adds only the server_id and lol columns.
		if (oldVersion < 2 && newVersion >= 2) {
			db.execSQL(ThemeDao.getCreateMyOriginalThemeSql());

			// Copies the theme_id of every existing LocalTheme row into MyOriginalTheme, with the
			// newest update_time inserted first.
			Cursor cursor = db.query("LocalTheme", null, null, null, null, null,
					"update_time DESC", null);
			if (cursor != null) {
				try {
					while (cursor.moveToNext()) {
						String themeId = cursor
								.getString(cursor.getColumnIndex("theme_id"));
						ContentValues values = new ContentValues();
						values.put("theme_id", themeId);
						db.insert("MyOriginalTheme", null, values);
						Log.i("ThemeDBHelper",
								"move theme " + themeId + " to my original table");
					}
				} finally {
					// The finally block closes the cursor even if reading a row or inserting one
					// throws.
					cursor.close();
				}
			}
		}
		if (oldVersion < 3 && newVersion >= 3) {
			db.execSQL(
					"ALTER TABLE LocalTheme ADD COLUMN author VARCHAR;");
		}
		if (oldVersion < 4 && newVersion >= 4) {
			// Rows that already exist get -1 through the column default.
			db.execSQL(
					"ALTER TABLE LocalTheme ADD COLUMN server_id INTEGER DEFAULT -1;");
		}
		if (oldVersion < 5 && newVersion >= 5) {
			// Rows that already exist get 0 through the column default.
			db.execSQL(
					"ALTER TABLE LocalTheme ADD COLUMN lol INTEGER DEFAULT 0;");
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.v("ThemeDBHelper", "onDowngrade drop database");
		// Drops both tables and then deletes the Only.db file, the name ThemeProvider opens, so
		// all stored themes are lost.
		db.execSQL("DROP TABLE LocalTheme;");
		db.execSQL("DROP TABLE MyOriginalTheme;");
		context.deleteDatabase("Only.db");
	}

	/**
	 * 将一行数据插入表
	 *
	 * @param tablename     表名
	 * @param initialValues 数据集
	 */
	public long insertRow(String tablename, ContentValues initialValues) {
		// SQLiteDatabase.insert returns -1 on failure, and a thrown exception leaves 0, so
		// ThemeProvider treats only values above 0 as a new row id.
		long result = 0;
		try {
			result = getWritableDatabase().insert(tablename, null, initialValues);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 查找表数据
	 *
	 * @param tablename    表名
	 * @param projection   要获取的字段
	 * @param selection    Where语句
	 * @param selectionArg 与selection相对应的数据
	 * @param sortOrder    排序
	 * @param limit        查找后返回的记录数
	 * @return 出错时返回null
	 */
	public Cursor queryRows(String tablename, String[] projection, String selection,
			String[] selectionArg, String groupBy, String having, String sortOrder,
			String limit) {
		// 得到一个可读的数据库
		SQLiteDatabase sqlitedatabase = getReadableDatabase();

		queryBuilder.setTables(tablename);

		Cursor cursor = null;
		try {
			cursor = queryBuilder.query(sqlitedatabase, projection, selection, selectionArg,
					groupBy, having, sortOrder, limit);
		} catch (SQLException sqlexception) {
			sqlexception.printStackTrace();
		} catch (IllegalStateException illegalstateexception) {
			illegalstateexception.printStackTrace();
		}

		// Null after a SQLException or an IllegalStateException; other exceptions still reach the
		// caller.
		return cursor;
	}

	/**
	 * 删除数据
	 *
	 * @param tablename 表名
	 * @param where     Where语句
	 * @param whereArgs 与where相对应的数据
	 */
	public int deleteRows(String tablename, String where, String[] whereArgs) {
		// Number of rows deleted, or 0 if the delete throws.
		int result = 0;
		try {
			result = getWritableDatabase().delete(tablename, where, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 修改数据
	 *
	 * @param tablename 表名
	 * @param values    数据集
	 * @param where     Where语句
	 * @param whereArgs 与where相对应的数据
	 */
	public int updateRows(String tablename, ContentValues values, String where,
			String[] whereArgs) {
		// Number of rows changed, or 0 if the update throws.
		int result = 0;
		try {
			result = getWritableDatabase().update(tablename, values, where, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
