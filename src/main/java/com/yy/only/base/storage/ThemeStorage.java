/*
 * Maps ThemeModel objects to and from rows of a content-provider table whose columns the two SQL
 * builders define, while each theme's stage model lives in a separate JSON file whose path comes
 * from its theme id. Writes and deletes first turn the theme id into the row's _id through
 * getLocalId, act on that _id, and return false when no row matches. Reads query by theme_id and
 * build the model in fromCursor, which can also load the stage file. Query exceptions are caught
 * and printed, so readers return an empty list, zero or null instead of throwing.
 */
package com.yy.only.base.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;

import java.util.ArrayList;

public abstract class ThemeStorage {

    /**
     * Sentinel that getLocalId returns when the id is empty, no row matches or the query fails; it
     * is not numeric, so it cannot equal a real _id string.
     */
    private static final String NO_RECORD = "NO_RECORD";

    public static String createSimpleTableSql(String tableName) {
        // Schema for tables that hold only theme ids; insertThemeId fills them and getThemeIds
        // reads them.
        return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "theme_id VARCHAR);";
    }

    public static String createThemeTableSql(String tableName) {
        // Rows inserted without these values get server_id -1 and lol 0. toContentValues never
        // writes author or lol, and fromCursor reads neither, so updateTheme is the only method
        // here that sets author.
        return "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "theme_id VARCHAR," + "theme_name VARCHAR," + "tag VARCHAR," + "size INTEGER,"
                + "update_time INTEGER," + "download_count INTEGER," + "description VARCHAR,"
                + "status INTEGER," + "download_url VARCHAR," + "cover_url VARCHAR,"
                + "thumb_url VARCHAR," + "download_size INTEGER," + "catagory INTEGER,"
                + "version VARCHAR," + "pack_dir_type INTEGER," + "show_unlock_tips INTEGER,"
                + "password VARCHAR," + "author VARCHAR," + "server_id INTEGER DEFAULT -1,"
                + "lol INTEGER DEFAULT 0);";
    }

    // Also writes the theme's stage model to its file, if it has one.
    private static ContentValues toContentValues(ThemeModel theme) {
        ContentValues cv = new ContentValues();
        if (theme != null) {
            cv.put("theme_id", theme.themeID);
            cv.put("theme_name", theme.name);
            cv.put("tag", theme.tag);
            cv.put("size", theme.size);
            cv.put("update_time", theme.updateTime);
            cv.put("download_count", theme.downloadCount);
            cv.put("description", theme.description);
            cv.put("status", theme.status);
            cv.put("download_url", theme.downloadURL);
            cv.put("cover_url", theme.coverURL);
            cv.put("thumb_url", theme.thumbURL);
            cv.put("download_size", theme.downloadSize);
            cv.put("catagory", theme.catagory);
            cv.put("version", theme.version);
            cv.put("pack_dir_type", theme.packDirType);
            cv.put("show_unlock_tips", theme.showUnlockTips);
            cv.put("password", theme.password);
            cv.put("server_id", theme.serverId);
            // The stage file is written now, before the caller's insert runs, so it stays on disk
            // even when that insert returns null.
            if (theme.getStageModel() != null) {
                theme.getStageModel().toFile(StoragePaths.getThemeJsonPath(theme.themeID));
            }
        }
        return cv;
    }

    /**
     * The cursor must already sit on a row that has the theme-table columns, because each value is
     * looked up by column name.
     */
    private static ThemeModel fromCursor(Cursor c, boolean withStage) {
        ThemeModel theme = new ThemeModel();

        theme.localID = c.getInt(c.getColumnIndex("_id"));
        theme.themeID = c.getString(c.getColumnIndex("theme_id"));
        theme.name = c.getString(c.getColumnIndex("theme_name"));
        theme.tag = c.getString(c.getColumnIndex("tag"));
        theme.size = c.getInt(c.getColumnIndex("size"));
        theme.updateTime = c.getLong(c.getColumnIndex("update_time"));
        theme.downloadCount = c.getInt(c.getColumnIndex("download_count"));
        theme.description = c.getString(c.getColumnIndex("description"));
        theme.status = c.getInt(c.getColumnIndex("status"));
        theme.downloadURL = c.getString(c.getColumnIndex("download_url"));
        theme.coverURL = c.getString(c.getColumnIndex("cover_url"));
        theme.thumbURL = c.getString(c.getColumnIndex("thumb_url"));
        theme.downloadSize = c.getInt(c.getColumnIndex("download_size"));
        theme.catagory = c.getInt(c.getColumnIndex("catagory"));
        theme.version = c.getString(c.getColumnIndex("version"));
        theme.packDirType = c.getInt(c.getColumnIndex("pack_dir_type"));
        theme.showUnlockTips = c.getInt(c.getColumnIndex("show_unlock_tips"));
        theme.password = c.getString(c.getColumnIndex("password"));
        theme.serverId = c.getLong(c.getColumnIndex("server_id"));

        // The file is read from the same theme-id path that toContentValues writes to, so a stage
        // model is found only if it was saved under this theme id.
        if (withStage) {
            theme.setStageModel(StageModel.fromFile(StoragePaths.getThemeJsonPath(theme.themeID)));
        }

        return theme;
    }

    public static boolean insertTheme(Context context, Uri uri, ThemeModel model) {
        if (model == null)
            return false;
        // Refuses to add a second row for a theme id already stored. An empty themeID yields
        // NO_RECORD from getLocalId, so such a model is still inserted.
        String localId = getLocalId(context, uri, model.themeID);
        if (localId != NO_RECORD)
            return false;

        ContentValues values = toContentValues(model);
        Uri result = context.getContentResolver().insert(uri, values);
        if (result == null)
            return false;

        // Takes the new row id from the last path segment of the returned Uri; for a Uri ending in
        // /42, localID becomes 42.
        model.localID = Integer.parseInt(result.getLastPathSegment());
        return true;
    }

    public static boolean deleteThemeById(Context context, Uri uri, String id) {
        String localId = getLocalId(context, uri, id);
        if (NO_RECORD.equals(localId))
            return false;

        // localId comes from the table's own _id column, so the where clause is a plain numeric
        // match. Returns true only when at least one row was removed.
        return 0 != context.getContentResolver().delete(uri, "_id=" + localId, null);

    }

    /**
     * Same lookup-then-delete as deleteThemeById, keyed by the model's themeID.
     */
    public static boolean deleteTheme(Context context, Uri uri, ThemeModel model) {
        String localId = getLocalId(context, uri, model.themeID);
        if (NO_RECORD.equals(localId))
            return false;

        return 0 != context.getContentResolver().delete(uri, "_id=" + localId, null);
    }

    public static boolean updateUpdateTime(Context context, Uri uri, ThemeModel model) {
        if (model == null)
            return false;

        String localId = getLocalId(context, uri, model.themeID);
        if (NO_RECORD.equals(localId))
            return false;

        // Only update_time is written; every other column keeps its stored value.
        ContentValues values = new ContentValues();
        values.put("update_time", model.updateTime);
        return 0 != context.getContentResolver().update(uri, values, "_id=" + localId, null);
    }

    public static boolean updateTheme(Context context, Uri uri, ThemeModel model) {
        if (model == null)
            return false;

        String localId = getLocalId(context, uri, model.themeID);
        if (NO_RECORD.equals(localId))
            return false;

        // Writes only this subset of columns; status, tag, password, server_id and the rest stay
        // as stored.
        ContentValues values = new ContentValues();
        values.put("catagory", model.catagory);
        values.put("version", model.version);
        values.put("update_time", model.updateTime);
        values.put("pack_dir_type", model.packDirType);
        values.put("cover_url", model.coverURL);
        values.put("thumb_url", model.thumbURL);
        values.put("download_url", model.downloadURL);
        // When extra is null, author and theme_name are overwritten with empty strings rather than
        // left unchanged.
        values.put("author", model.extra == null ? "" : model.extra.author);
        values.put("theme_name", model.extra == null ? "" : model.extra.title);

        return 0 != context.getContentResolver().update(uri, values, "_id=" + localId, null);
    }

    /**
     * Does no existence check, so calling it twice with the same id adds two rows, and the insert
     * result is ignored.
     */
    public static void insertThemeId(Context context, Uri uri, String themeId) {
        ContentResolver cr = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("theme_id", themeId);
        cr.insert(uri, values);
    }

    public static ArrayList<String> getThemeIds(Context context, Uri uri) {
        ArrayList<String> ids = new ArrayList<String>();
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        try {
            // Sorting by _id DESC puts the most recently inserted id first.
            c = cr.query(uri, null, null, null, "_id DESC");
            if (c != null) {
                while (c.moveToNext()) {
                    ids.add(c.getString(c.getColumnIndex("theme_id")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return ids;
    }

    public static int getCount(Context context, Uri uri) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        int count = 0;
        try {
            // Counts by querying every row. Returns 0 when the query returns null or throws.
            c = cr.query(uri, null, null, null, null);
            if (c == null)
                return 0;

            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return count;
    }

    public static ThemeModel getTheme(Context context, Uri uri, String id) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        ThemeModel theme = null;
        try {
            // If several rows share this theme id, only the first row the query returns is used.
            c = cr.query(uri, null, "theme_id=?", new String[] {
                    id
            }, null);
            if (c != null && c.moveToNext())
                theme = fromCursor(c, false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return theme;
    }

    public static ThemeModel getThemeWithStage(Context context, Uri uri, String id) {
        ContentResolver cr = context.getContentResolver();
        Cursor c = null;
        ThemeModel theme = null;
        try {
            c = cr.query(uri, null, "theme_id=?", new String[] {
                    id
            }, null);
            // Same lookup as getTheme, but fromCursor also loads the stage model from the theme's
            // JSON file.
            if (c != null && c.moveToNext())
                theme = fromCursor(c, true);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return theme;
    }

    // Returns the row's _id for the given theme id, or NO_RECORD if there is none.
    private static String getLocalId(Context context, Uri uri, String id) {
        // A null or empty id returns before any query is made.
        if (TextUtils.isEmpty(id))
            return NO_RECORD;

        String projection[] = {
                "_id", "theme_id"
        };
        Cursor localIdCursor = null;
        String localId = NO_RECORD;
        try {
            // Fetches every row with no selection and matches theme_id in Java with case-sensitive
            // equals. The first match in the provider's order wins.
            localIdCursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (localIdCursor != null) {
                int idcolumnIndex = localIdCursor.getColumnIndex("theme_id");
                int localIdcolumnIndex = localIdCursor.getColumnIndex("_id");
                while (localIdCursor.moveToNext()) {
                    if (id.equals(localIdCursor.getString(idcolumnIndex))) {
                        localId = localIdCursor.getString(localIdcolumnIndex);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A failed query is reported as NO_RECORD, so update and delete callers return false,
            // and insertTheme goes on to insert.
            e.printStackTrace();
        } finally {
            if (localIdCursor != null)
                localIdCursor.close();
        }

        return localId;
    }

}
