/*
 * Static entry points for the two theme tables, each going through ThemeStorage with the
 * application context and a ThemeProvider content URI. LocalTheme holds full theme rows, and
 * MyOriginalTheme is built from the simple table SQL and holds theme ids. The two create-SQL
 * getters are used by ThemeDbHelper when it creates or upgrades the database. Several methods
 * change the passed ThemeModel before writing it, so the caller's object shows the new state even
 * when the storage call fails.
 */
package com.yy.only.base.storage;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ThemeModel;

import java.util.ArrayList;
import java.util.Date;

public class ThemeDao {
	/**
	 * 获取创建本地主题表的sql
	 */
	public static String getCreateLocalThemeSql() {
		// Called from ThemeDbHelper.onCreate, so the table layout here must match the columns that
		// onUpgrade adds.
		return ThemeStorage.createThemeTableSql("LocalTheme");
	}

	/**
	 * 获取创建本人创作主题表的sql
	 */
	public static String getCreateMyOriginalThemeSql() {
		// Used both in onCreate and in the upgrade to version 2.
		return ThemeStorage.createSimpleTableSql("MyOriginalTheme");
	}

	/**
	 * 将主题保存到本地主题表
	 */
	public static boolean insertLocalTheme(ThemeModel theme) {
		return ThemeStorage.insertTheme(BaseApplication.getInstance(), ThemeProvider.localThemeUri, theme);
	}

	/**
	 * Deletes the id from MyOriginalTheme.
	 */
	public static boolean deleteMyOriginalTheme(String themeId) {
		return ThemeStorage.deleteThemeById(BaseApplication.getInstance(), ThemeProvider.myOriginalThemeUri, themeId);
	}

	/**
	 * 删除本地主题
	 *
	 * @param theme 待删除的主题
	 */
	public static boolean deleteLocalTheme(ThemeModel theme) {
		// These fields are reset on the in-memory model before the row is deleted.
		theme.downloadSize = 0;
		theme.packDirType = 0;
		theme.status = 3;

		// 如果主题已经使用，则应用默认主题
		if (ThemeManager.isAppliedTheme(theme)) {
			// If the theme is applied, "NO_THEME_ID" is applied first, so a deleted theme does not
			// stay as the current one.
			ThemeManager.applyTheme("NO_THEME_ID");
		}

		return ThemeStorage.deleteTheme(BaseApplication.getInstance(), ThemeProvider.localThemeUri, theme);
	}

	/**
	 * 更新主题的修改时间
	 *
	 * @param theme 主题
	 */
	public static boolean updateLocalTheme(ThemeModel theme) {
		// Stamps the current epoch milliseconds onto the model, then writes only the update time.
		theme.updateTime = new Date().getTime();

		return ThemeStorage.updateUpdateTime(BaseApplication.getInstance(), ThemeProvider.localThemeUri, theme);
	}

	/**
	 * Updates the local theme's row.
	 */
	public static boolean saveLocalTheme(ThemeModel theme) {
		return ThemeStorage.updateTheme(BaseApplication.getInstance(), ThemeProvider.localThemeUri, theme);
	}

	/**
	 * 更新主题的阶段文件
	 */
	public static boolean saveStageFile(ThemeModel theme) {
		// Returns false for a null theme or a theme without a stage model; otherwise it returns
		// true after writing the stage to the theme's JSON path.
		if (theme != null && theme.getStageModel() != null) {
			theme.getStageModel().toFile(StoragePaths.getThemeJsonPath(theme.themeID));
			return true;
		}
		return false;
	}

	/**
	 * 获取本地主题，包括主题阶段数据
	 */
	public static ThemeModel queryLocalTheme(String themeId) {
		// Unlike findLocalTheme, which calls getTheme, this goes through getThemeWithStage.
		return ThemeStorage.getThemeWithStage(BaseApplication.getInstance(), ThemeProvider.localThemeUri, themeId);
	}

	/**
	 * 获取本人创作的主题个数
	 */
	public static int countMyOriginalThemes() {
		return ThemeStorage.getCount(BaseApplication.getInstance(), ThemeProvider.myOriginalThemeUri);
	}

	/**
	 * Inserts the id into MyOriginalTheme.
	 */
	public static void insertMyOriginalTheme(String themeId) {
		ThemeStorage.insertThemeId(BaseApplication.getInstance(), ThemeProvider.myOriginalThemeUri, themeId);
	}

	/**
	 * 获取本人创作的主题列表
	 */
	public static ArrayList<String> queryMyOriginalThemeIds() {
		return ThemeStorage.getThemeIds(BaseApplication.getInstance(), ThemeProvider.myOriginalThemeUri);
	}

	/**
	 * 查找本地主题
	 */
	public static ThemeModel findLocalTheme(String themeId) {
		return ThemeStorage.getTheme(BaseApplication.getInstance(), ThemeProvider.localThemeUri, themeId);
	}
}
