/*
 * Runnable that, when run, selects the captured position in the fragment's grid view, so the
 * selection can be posted and applied later.
 */
package com.yy.only.base.fragment;

class GridScrollRunnable implements Runnable {
    final BaseWallpaperGridListFragment fragment;
    final int position;

    GridScrollRunnable(BaseWallpaperGridListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.gridView.setSelection(position);
    }
}
