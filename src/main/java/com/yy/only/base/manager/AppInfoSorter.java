/*
 * Final map step of getAppInfoList: it sorts the collected AppInfo list in place by label, using a
 * collator for the default locale, and returns that same list instance.
 */
package com.yy.only.base.manager;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

class AppInfoSorter implements rx.functions.Func1<List<AppListManager.AppInfo>, List<AppListManager.AppInfo>> {

            final AppListManager manager;

            AppInfoSorter(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public List<AppListManager.AppInfo> call(List<AppListManager.AppInfo> appInfos) {
                Collator collator = Collator.getInstance();
                // PRIMARY strength ignores case and accent differences, so labels such as "app"
                // and "App" compare equal; Collections.sort is stable, so those entries keep the
                // order in which they were collected.
                collator.setStrength(Collator.PRIMARY);
                Collections.sort(appInfos, new AppLabelComparator(this, collator));
                return appInfos;
            }
        }
