package com.yy.only.base.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppListManagerTest {

    @Test
    public void appListHoldsTheLaunchableAppsSortedByLabel() {
        // Zebra is installed before Apple, so a label-sorted result cannot come from install
        // order.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        install(pm, "org.example.zebra", "Zebra", true);
        install(pm, "org.example.apple", "Apple", true);
        // This package gets no launcher activity, so it must be left out of the list.
        install(pm, "org.example.service", "Background", false);

        // single() blocks for the one emitted list and fails if the stream emits none or more than
        // one.
        List<AppListManager.AppInfo> apps = AppListManager.getInstance().getAppInfoList().toBlocking().single();
        StringBuilder labels = new StringBuilder();
        for (AppListManager.AppInfo app : apps) {
            // The sandbox has packages of its own, so only those installed here are compared.
            if (app.packageName.startsWith("org.example.")) {
                labels.append(app.label).append(' ');
            }
        }
        assertEquals("Apple Zebra ", labels.toString());
    }

    private static void install(PackageManager pm, String name, String label, boolean launchable) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(pm).installPackage(info);
        // Only a launcher-category activity resolved for the package makes an app launchable here.
        if (launchable) {
            ResolveInfo launcher = new ResolveInfo();
            launcher.activityInfo = new ActivityInfo();
            launcher.activityInfo.packageName = name;
            launcher.activityInfo.name = name + ".Main";
            launcher.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name), launcher);
        }
    }
}
