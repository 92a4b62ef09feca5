/*
 * Exposes the LocalTheme and MyOriginalTheme tables through content URIs whose authority is the
 * app's package name. A UriMatcher maps each URI to its table name, and every operation goes to
 * one shared ThemeDbHelper. An unmatched URI gives null from query and insert and 0 from delete
 * and update, and the database is not touched. Each write notifies observers of the URI it was
 * given, whether or not any row changed.
 */
package com.yy.only.base.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.only.base.BaseApplication;

public class ThemeProvider extends ContentProvider {

	/**
	 * Resolved when the class loads, so BaseApplication.getInstance() must already return the
	 * application by then.
	 */
	private static final String packageName = BaseApplication.getInstance().getPackageName();
	private static final Uri authorityUri = Uri.parse("content://" + packageName + "/");

	//本地主题表查询uri
	public static final Uri localThemeUri = Uri.parse(authorityUri.toString() + "LocalTheme");

	//本人创作的主题表查询uri
	public static final Uri myOriginalThemeUri = Uri.parse(authorityUri.toString() + "MyOriginalTheme");

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int TYPE_LOCAL_THEME = 1;
	private static final int TYPE_MY_ORIGINAL_THEME = 2;

	static {
		uriMatcher.addURI(packageName, "LocalTheme", TYPE_LOCAL_THEME);
		uriMatcher.addURI(packageName, "MyOriginalTheme", TYPE_MY_ORIGINAL_THEME);
	}

	/**
	 * Static and created once by the first provider onCreate, and every instance shares it.
	 */
	private static volatile ThemeDbHelper dbHelper;

	@Override
	public boolean onCreate() {
		if(dbHelper == null) {
			// Version 5 matches the last step in ThemeDbHelper.onUpgrade; raising it requires a
			// matching new step there.
			dbHelper = new ThemeDbHelper(getContext(), "Only.db", null, 5);
		}
		return true;
	}

	private String getTableName(Uri uri) {
		if (uri == null) {
			return null;
		}
		String tableName = null;
		int match = uriMatcher.match(uri);
		switch (match) {
		case TYPE_LOCAL_THEME:
			tableName = "LocalTheme";
			break;
		case TYPE_MY_ORIGINAL_THEME:
			tableName = "MyOriginalTheme";
			break;
		}
		// A URI that matches no table leaves tableName null, and this returns null for it.
		if (TextUtils.isEmpty(tableName)){
			return null;
		}
		return tableName;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String tableName = getTableName(uri);
		if (tableName == null){
			return null;
		}
		return dbHelper.queryRows(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		String tableName = getTableName(uri);
		if (tableName == null){
			return null;
		}
		Uri insertUri = null;
		long rowId = dbHelper.insertRow(tableName, values);
		// A row id of 0 or -1 means the insert failed, and null is returned.
		if (rowId > 0) {
			insertUri = ContentUris.withAppendedId(uri, rowId);
		}
		// Observers are notified even when the insert failed.
		getContext().getContentResolver().notifyChange(uri, null);
		return insertUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String tableName = getTableName(uri);
		if (tableName == null){
			return 0;
		}
		int delRows = dbHelper.deleteRows(tableName, selection, selectionArgs);
		// Notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return delRows;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		String tableName = getTableName(uri);
		if (tableName == null){
			return 0;
		}
		int updateRows = dbHelper.updateRows(tableName, values, selection, selectionArgs);
		// Notified even when no row was changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateRows;
	}
}
