/*
 * Accumulator for the collect step in getAppInfoList. Each AppInfo emitted upstream is appended to
 * the list that EmptyAppInfoListFactory created, so the list keeps emission order until
 * AppInfoSorter sorts it.
 */
package com.yy.only.base.manager;

import java.util.List;

class AppInfoCollector implements rx.functions.Action2<List<AppListManager.AppInfo>, AppListManager.AppInfo> {

            final AppListManager manager;

            AppInfoCollector(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public void call(List<AppListManager.AppInfo> appInfos, AppListManager.AppInfo appInfo) {
                appInfos.add(appInfo);
            }
        }
