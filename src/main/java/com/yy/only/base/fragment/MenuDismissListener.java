/*
 * Menu listener that clears the fragment's isApplying flag on any item click, whatever the item's
 * name or position.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.view.ActionMenuDialog;

class MenuDismissListener implements ActionMenuDialog.OnMenuItemClickListener {
    final WallpaperViewPagerFragment.WallpaperActionHandler task;

    MenuDismissListener(WallpaperViewPagerFragment.WallpaperActionHandler task) {
        this.task = task;
    }

    @Override
    public void onItemClick(String name, int position) {
        task.fragment.isApplying = false;
    }
}
