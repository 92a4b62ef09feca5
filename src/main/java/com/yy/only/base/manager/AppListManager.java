/*
 * Builds RxJava pipelines over the installed apps: recently used package names, suggested
 * packages, every launchable app with its label sorted by label, and a save of a chosen package
 * list. Each pipeline is put together from small Func and Action helper classes that receive this
 * manager, and nothing runs until a caller subscribes. Recent packages come from usage stats on
 * API 21 and later and from a legacy source before that, capped at ten names. A static helper
 * checks a fixed set of package names against the package manager and returns those that are
 * installed.
 */
package com.yy.only.base.manager;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yy.only.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class AppListManager {
	private static AppListManager instance;

	/**
	 * Returns the one shared instance, creating it on the first call.
	 */
	public static AppListManager getInstance() {
		if (instance == null) {
			instance = new AppListManager();
		}
		return instance;
	}

	private AppListManager() {
	}

	/**
	 * Package name and display label of one app; PackageToAppInfoMapper leaves both fields null
	 * when the package lookup fails.
	 */
	public static class AppInfo {
		public String packageName;
		public String label;
	}

	/**
	 * Usage stats are fetched on the io scheduler and flattened into single entries. System and
	 * uninstalled apps are dropped, and each entry is reduced to its package name. distinct then
	 * lets each package through only once, even when several entries share it.
	 */
	public rx.Observable<String> queryUsageStatsPackages() {
		return rx.Observable
				.create(new RecentUsageStatsOnSubscribe(this))
				.subscribeOn(Schedulers.io())
				.flatMap(new UsageStatsFlattener(this))
				.filter(new NonSystemAppFilter(this))
				.map(new PackageNameMapper(this))
				.distinct();
	}

	public rx.Observable<String> queryLegacyPackages() {
		return rx.Observable
				.create(new LegacyRecentOnSubscribe(this))
				.subscribeOn(Schedulers.io())
				.flatMap(new LegacyRecentFlattener(this));
	}

	public rx.Observable<List<String>> getRecentPackages() {
		// The usage-stats path is chosen from API 21 onward; older devices use the legacy query.
		rx.Observable<String> raw = Build.VERSION.SDK_INT >= 21 ? queryUsageStatsPackages()
				: queryLegacyPackages();

		// take(10) unsubscribes upstream after the tenth name, so the list holds at most ten
		// packages, or fewer if the source completes first; collect emits that one list when the
		// stream completes.
		return raw.take(10)
				.collect(new EmptyPackageListFactory(this), new PackageNameCollector(this));
	}

	public rx.Observable<List<String>> getSuggestedPackages() {
		return rx.Observable
				.create(new SuggestedPackagesOnSubscribe(this));
	}

	/**
	 * Query the information of the launchable applications.
	 *
	 * @return An observable of the AppInfo list sorted by label
	 */
	public rx.Observable<List<AppInfo>> getAppInfoList() {
		// create emits a single list of launchable package names, and flatMap splits it into one
		// name per item. Each name becomes an AppInfo, collect gathers them into a fresh list on
		// completion, and the last map sorts that list. No subscribeOn is applied here, so the
		// package queries run on whichever thread subscribes.
		return rx.Observable
				.create(new LaunchablePackagesOnSubscribe(this))
				.flatMap(new PackageListToObservable(this))
				.map(new PackageToAppInfoMapper(this))
				.collect(new EmptyAppInfoListFactory(this), new AppInfoCollector(this))
				.map(new AppInfoSorter(this));
	}

	public void saveAppList(List<String> list) {
		// Returns at once; the list is written to preferences on the io scheduler, and the caller
		// receives no completion signal.
		rx.Observable.just(list).doOnNext(new ShortcutListSaver(this)).subscribeOn(Schedulers.io()).subscribe();
	}

	public static List<String> getPresetInstalledPackages() {
		// Candidate package names, checked in array order; only the installed ones reach the
		// result.
		String[] preset = new String[] {
				"com.tencent.mobileqq", // QQ
				"com.tencent.mm", // WeChat
				"com.sina.weibo", // Weibo
				"com.facebook.katana", // Facebook
				"com.twitter.android", // Twitter
				"com.primaverasound.lineapp.app" };

		String[] sysApps = new String[] { "com.android.mms", // SMS
				"com.android.contacts", // Phone
				"com.android.browser" // Internet
		};

		List<String> result = new ArrayList<String>();
		for (String pkgName : preset) {
			if (isPackageInstalled(pkgName)) {
				result.add(pkgName);
			}
		}

		// The system app names are appended after the preset ones, so the result lists installed
		// presets first, in array order, and then installed system apps.
		for (String pkgName : sysApps) {
			if (isPackageInstalled(pkgName)) {
				result.add(pkgName);
			}
		}

		return result;
	}

	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed; the catch
	 * leaves packageInfo null, so the method returns false instead of throwing.
	 */
	private static boolean isPackageInstalled(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = BaseApplication.getInstance()
					.getApplicationContext().getPackageManager()
					.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo != null;
	}

}
