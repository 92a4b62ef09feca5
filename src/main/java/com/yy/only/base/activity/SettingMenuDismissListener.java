/*
 * Dismisses the settings popup when any menu item is selected, reaching it through the owning
 * click listener's activity.
 */
package com.yy.only.base.activity;

class SettingMenuDismissListener implements SettingMenu.OnMenuItemSelectedListener {
    final SettingMenuClickListener owner;

    SettingMenuDismissListener(SettingMenuClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int id) {
        owner.activity.popupWindow.dismiss();
    }
}
