/*
 * Orders AppInfo entries by label using the collator that AppInfoSorter passes in; the sorter
 * reference is stored, but compare reads only the collator.
 */
package com.yy.only.base.manager;

import java.text.Collator;
import java.util.Comparator;

class AppLabelComparator implements Comparator<AppListManager.AppInfo> {

                final AppInfoSorter sorter;
                /**
                 * The collator comes from Collator.getInstance() for the default locale, so the
                 * sort order follows the device language.
                 */
                final Collator collator;

                AppLabelComparator(AppInfoSorter sorter, Collator collator) {
                    this.sorter = sorter;
                    this.collator = collator;
                }

                @Override
                public int compare(AppListManager.AppInfo lhs, AppListManager.AppInfo rhs) {
                    // A null label, left by a failed lookup, is compared as an empty label.
                    return collator.compare(lhs.label == null ? "" : lhs.label,
                            rhs.label == null ? "" : rhs.label);
                }
            }
