package com.yy.only.base.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fresh mutable list for each collect of package names.
 */
class EmptyPackageListFactory implements rx.functions.Func0<List<String>> {

    final AppListManager manager;

    EmptyPackageListFactory(AppListManager manager) {
        this.manager = manager;
    }

    @Override
    public List<String> call() {
        // A new list on every call, so separate subscriptions never share or keep growing one
        // list.
        return new ArrayList<String>();
    }
}
