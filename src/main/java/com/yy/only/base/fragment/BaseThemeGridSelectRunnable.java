/*
 * Task that, when run, selects the fixed position in the host fragment's grid view; the position
 * is set once at construction.
 */
package com.yy.only.base.fragment;

class BaseThemeGridSelectRunnable implements Runnable {
    final BaseThemeGridListFragment host;
    final int position;

    BaseThemeGridSelectRunnable(BaseThemeGridListFragment baseThemeGridListFragment, int i) {
        host = baseThemeGridListFragment;
        position = i;
    }

    @Override
    public void run() {
        host.gridView.setSelection(position);
    }
}
