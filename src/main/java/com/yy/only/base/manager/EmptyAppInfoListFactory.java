/*
 * Supplies the starting container for the collect step in getAppInfoList; a new ArrayList on each
 * call keeps separate subscriptions from sharing one list.
 */
package com.yy.only.base.manager;

import java.util.ArrayList;
import java.util.List;

class EmptyAppInfoListFactory implements rx.functions.Func0<List<AppListManager.AppInfo>> {

            final AppListManager manager;

            EmptyAppInfoListFactory(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public List<AppListManager.AppInfo> call() {
                return new ArrayList<AppListManager.AppInfo>();
            }
        }
