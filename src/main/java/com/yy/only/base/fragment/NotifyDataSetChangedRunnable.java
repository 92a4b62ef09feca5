/*
 * Runnable that tells the fragment's pager adapter its data changed, so a pager using that adapter
 * re-reads its count and item positions.
 */
package com.yy.only.base.fragment;

class NotifyDataSetChangedRunnable implements Runnable {
    final WallpaperViewPagerFragment.WallpaperActionHandler task;

    NotifyDataSetChangedRunnable(WallpaperViewPagerFragment.WallpaperActionHandler task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.pagerAdapter.notifyDataSetChanged();
    }
}
