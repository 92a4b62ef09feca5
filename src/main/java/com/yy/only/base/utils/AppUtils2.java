/*
 * Static helpers that report on the app's own installation and the device it runs on, keep a few
 * persistent flags and add images to the system gallery. Most of them take the application context
 * from BaseApplication.getInstance(), so that instance has to exist before they are called. The
 * new-user state is kept both as a marker directory and as a preference, and the directory is
 * checked first.
 */
package com.yy.only.base.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.storage.PreferenceHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppUtils2 {

	public static boolean isStorageReady() {

		// Storage counts as ready only when the version directory already exists; createStorageDir
		// makes it with mkdirs, which also creates any missing parent directories.
		File file = new File(StoragePaths.getVersionDir());

		if (file.exists()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 创建存储目录
	 */
	public static void createStorageDir() {
		File f = new File(StoragePaths.getVersionDir());
		if (!f.exists()) {
			f.mkdirs();
		}
		return;
	}

	public static boolean isNewUser() {

		// The marker directory wins: once it exists the user is never new, whatever the preference
		// says, and an unset preference defaults to true.
		File file = new File(StoragePaths.getNotNewUserDir());
		if (file.exists()) {
			return false;
		}

		return PreferenceHelper.getBoolean2("PREFERENCE_IS_NEW_USER", true);
	}

	public static void setNewUser(boolean isNewUser) {

		// Both the directory and the preference are updated so isNewUser gives the same answer;
		// the directory has to go when marking a new user because its presence alone forces false.
		if (isNewUser) {
			File file = new File(StoragePaths.getNotNewUserDir());
			if (file.exists()) {
				file.delete();
			}
			PreferenceHelper.putBoolean("PREFERENCE_IS_NEW_USER", true);
		} else {
			File file = new File(StoragePaths.getNotNewUserDir());
			if (!file.exists()) {
				file.mkdirs();
			}
			PreferenceHelper.putBoolean("PREFERENCE_IS_NEW_USER", false);
		}
	}

	static public String getVersionName() {
		// An empty string is returned when the package lookup throws.
		String version = "";
		Context context = BaseApplication.getInstance();
		String packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			version = packageInfo.versionName;
		} catch (Exception e) {

			e.printStackTrace();
		}

		return version;
	}

	public static boolean hasPermission(String permission) {
		Context context = BaseApplication.getInstance();
		PackageManager packageManager = context.getPackageManager();
		// Each result starts at -1, which never equals PERMISSION_GRANTED (0), so a check that
		// throws counts as not granted.
		int permissionSelfRet = -1;
		int permissionRet = -1;
		int permissionContenRet = -1;
		try {
			permissionSelfRet = context.checkCallingOrSelfPermission(permission);
		} catch (Exception e) {

			e.printStackTrace();
		}
		try {
			permissionRet = context.checkCallingPermission(permission);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			permissionContenRet = packageManager.checkPermission(permission, context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i("Permission", permission + " permission:" + permissionSelfRet + "," + permissionRet + ","
				+ permissionContenRet);
		// Granted if any one of the three checks grants it; checkCallingPermission alone reports
		// denied outside an incoming IPC call, so the other two cover the in-process case.
		return (permissionSelfRet == PackageManager.PERMISSION_GRANTED) || (permissionRet == PackageManager.PERMISSION_GRANTED)
				|| (permissionContenRet == PackageManager.PERMISSION_GRANTED);
	}

	public static String getUserAgent(boolean isAppResource) {
		// With isAppResource the system agent gets a prefix, e.g. an agent X becomes appres_X;
		// this initial value is returned only if reading the property throws.
		String userAgent = "appres";
		try {
			userAgent = System.getProperty("http.agent");
			if (isAppResource) {
				userAgent = "appres" + "_" + userAgent;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userAgent;
	}

	public static boolean addImageToGallery(final String filePath, Context context) {

		try {

			Uri url = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, filePath, null));

			ContentValues values = new ContentValues();
			ContentResolver resolver = context.getContentResolver();
			long nowtime = System.currentTimeMillis();

			// DATE_TAKEN is stored in milliseconds while DATE_ADDED and DATE_MODIFIED are in
			// seconds, hence the division by 1000.
			values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, nowtime);
			values.put(MediaStore.Images.ImageColumns.DATE_ADDED, nowtime / 1000);
			values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, nowtime / 1000);
			resolver.update(url, values, null, null);

			// Only older releases get the scan broadcast; the scanFile call below runs on every
			// version.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + filePath)));
			}

			// 4.4以上没有ACTION_MEDIA_SCANNER_SCAN_FILE广播，可以用MediaScannerConnection来实现
			MediaScannerConnection.scanFile(context, new String[] { filePath }, null, null);

		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, from the media store insert through the scan, makes the method report
			// false.
			return false;
		}

		return true;
	}

	public static boolean isRooted() {
		// Only the two usual su locations are examined, and a file there counts only if isSuBinary
		// accepts its listing.
		if (new File("/system/bin/su").exists()) {
			if (isSuBinary("/system/bin/su")) {
				return true;
			}
		}

		if (new File("/system/xbin/su").exists()) {
			if (isSuBinary("/system/xbin/su")) {
				return true;
			}
		}

		return false;
	}

	private static boolean isSuBinary(String filePath) {

		Process process = null;

		try {
			// run 'ls -l <filePath>'
			// if it is suid bin, you should see 's' in 4th digit of
			// permission
			process = Runtime.getRuntime().exec("ls -l " + filePath);
			// Only the first line of the ls -l output is read, e.g. "-rwsr-xr-x ...", whose fourth
			// character is 's' for setuid or 'x' for owner execute; either one counts as a match.
			BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line = br.readLine();

			if (line != null && line.length() >= 4) {
				Log.i("isRoot", line);
				char flag = line.charAt(3);
				if (flag == 's' || flag == 'x') {

					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				// The child process is destroyed on every path, including the early return above.
				process.destroy();
			}
		}
		return false;

	}

	public static boolean isMainPackage() {

		// A prefix match, so package names that extend the main name also count as the main
		// package.
		return BaseApplication.getInstance().getPackageName().startsWith("com.only.main");
	}

	public static String getChannel() {
		String channelId = null;
		try {
			Context context = BaseApplication.getInstance();
			PackageManager pm = context.getPackageManager();
			if (pm != null) {
				ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (applicationInfo != null && applicationInfo.metaData != null) {
					// Stays null when the manifest has no PACKAGE_CHANNEL meta-data entry or the
					// package lookup fails.
					channelId = applicationInfo.metaData.getString("PACKAGE_CHANNEL");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelId;
	}

	public static boolean isBelowLollipop() {

		return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean hasNoHardwareKeys(Context context) {
		boolean hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
		boolean hasBack = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		// An on-screen navigation bar is assumed only when the device has neither a permanent menu
		// key nor a back key.
		return !hasMenu && !hasBack;
	}

	@SuppressLint("NewApi")
	public static int getNavigationBarHeight(Context context) {
		int result = 0;
		// Looks up the framework's own dimen by name; identifier 0 means it is absent and gives
		// height 0, as does a device with hardware keys.
		int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0 && hasNoHardwareKeys(context)) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;

	}

	public static String getAppNamedString(Context context, int id) {

		String ret = context.getResources().getString(id);

		// Replaces every occurrence of the placeholder, e.g. "Rate appname" becomes "Rate "
		// followed by the app_name string.
		if (ret.contains("appname")) {
			ret = ret.replace("appname", context.getResources().getString(R.string.app_name));
		}

		return ret;
	}
	/**
	 * A theme app is any build but the main package.
	 */
	public static boolean isThemeApp() {
		return !isMainPackage();
	}

	public static boolean isPrimaryChannel() {
		return getBool(R.bool.primary_channel);
	}

	public static boolean isRecommendEnabled() {
		return getBool(R.bool.recommend_enabled);
	}

	public static boolean isNewVersion() {
		return getBool(R.bool.new_version);
	}

	public static boolean shouldUseFullScreen() {
		return getBool(R.bool.use_full_screen);
	}

	public static boolean shouldRecordApply() {
		return getBool(R.bool.record_apply);
	}

	private static boolean getBool(int id) {
		// The flags above are read from boolean resources of the application context, so they
		// follow whichever resource values are packaged with the build.
		return BaseApplication.getInstance().getResources().getBoolean(id);
	}

	/**
	 * This build has no account sign-in.
	 */
	public static boolean isLoggedIn() {
		return false;
	}

	/**
	 * Notification listeners came with API 18.
	 */
	public static boolean isNotificationAccessSupported() {
		return Build.VERSION.SDK_INT >= 18;
	}

	public static boolean isRecommendListDirty() {
		// Defaults to false until setRecommendListDirty stores a value.
		return PreferenceHelper.getBoolean2("PREFERENCE_RECOMMEND_LIST_DIRTY", false);
	}

	public static void setRecommendListDirty(boolean dirty) {
		PreferenceHelper.putBoolean("PREFERENCE_RECOMMEND_LIST_DIRTY", dirty);
	}
}
