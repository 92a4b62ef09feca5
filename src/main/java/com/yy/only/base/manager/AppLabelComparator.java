package com.yy.only.base.manager;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders apps by label with the given collator, which decides case and accent handling.
 */
class AppLabelComparator implements Comparator<AppListManager.AppInfo> {

                final AppInfoSorter sorter;
                final Collator collator;

                AppLabelComparator(AppInfoSorter sorter, Collator collator) {
                    this.sorter = sorter;
                    this.collator = collator;
                }

                @Override
                public int compare(AppListManager.AppInfo lhs, AppListManager.AppInfo rhs) {
                    // A null label, left by a failed lookup, reaches the collator unchanged.
                    return collator.compare(lhs.label, rhs.label);
                }
            }
