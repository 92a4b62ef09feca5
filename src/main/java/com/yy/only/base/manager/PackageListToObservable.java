/*
 * flatMap step of getAppInfoList that turns the single emitted list of package names into a stream
 * of one name per item, in list order.
 */
package com.yy.only.base.manager;

import java.util.ArrayList;

class PackageListToObservable implements rx.functions.Func1<ArrayList<String>, rx.Observable<String>> {

            final AppListManager manager;

            PackageListToObservable(AppListManager manager) {
                this.manager = manager;
            }

            @Override
            public rx.Observable<String> call(ArrayList<String> strings) {
                return rx.Observable.from(strings);
            }
        }
