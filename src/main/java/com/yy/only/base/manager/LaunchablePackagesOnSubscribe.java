/*
 * Source of getAppInfoList. On subscribe it queries all installed packages and keeps those for
 * which the package manager returns a launch intent. It emits them as a single list, followed by
 * completion.
 */
package com.yy.only.base.manager;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.yy.only.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

class LaunchablePackagesOnSubscribe implements rx.Observable.OnSubscribe<ArrayList<String>> {

            final AppListManager manager;

            LaunchablePackagesOnSubscribe(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public void call(rx.Subscriber<? super ArrayList<String>> subscriber) {
                emitLaunchablePackages(subscriber);
            }

            /**
             * Runs synchronously on the subscribing thread and makes one getLaunchIntentForPackage
             * call per installed package.
             */
            public void emitLaunchablePackages(rx.Subscriber<? super ArrayList<String>> subscriber) {
                final List<PackageInfo> packages = BaseApplication
                        .getInstance().getPackageManager()
                        .getInstalledPackages(0);

                ArrayList<String> list = new ArrayList<String>();
                for (PackageInfo packageInfo : packages) {
                    Intent launchIntent = BaseApplication
                            .getInstance().getPackageManager()
                            .getLaunchIntentForPackage(
                                    packageInfo.packageName);
                    // getLaunchIntentForPackage returns null for packages that have no launcher
                    // entry point, and those packages are left out.
                    if (launchIntent != null) {
                        list.add(packageInfo.packageName);
                    }
                }

                // Exactly one onNext, carrying the whole list (possibly empty), then onCompleted;
                // PackageListToObservable splits the list downstream.
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }
