package com.yy.only.base.manager;

import java.util.List;

/**
 * Accumulator for collect: appends each package name in arrival order.
 */
class PackageNameCollector implements rx.functions.Action2<List<String>, String> {

    final AppListManager manager;

    PackageNameCollector(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(List<String> packages, String packageName) {
        // Nothing is filtered here. The list keeps every name the upstream emits, duplicates
        // included, in order.
        packages.add(packageName);
    }
}
