/*
 * Receives a stage model from an Rx stream. If the stage is non-null and the fragment is still
 * attached, it shows a menu of apply choices: lock screen, lock screen plus desktop, and a
 * phone-case item. ApplyCancelListener and ApplyChoiceListener handle cancel and selection, and
 * they read this object's fragment and model.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.view.ActionMenuDialog;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemePackageModel;

import rx.functions.Action1;

class StageApplyCallback implements Action1<Object>
{
    final ThemeViewPagerFragment      fragment;
    final ThemePackageModel           model;

    StageApplyCallback(ThemeViewPagerFragment fragment, ThemePackageModel model)
    {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void call(Object o)
    {
        // The cast throws ClassCastException if anything other than a StageModel is emitted. A
        // null emission passes through and is ignored by showApplyDialog.
        StageModel stage = (StageModel) o;
        showApplyDialog(stage);
    }

    public void showApplyDialog(final StageModel stage)
    {
        if (stage != null && fragment.isAdded()) {
            // When this config switch is off, the third menu item is added with null text instead
            // of the phone-case label.
            boolean enable = ConfigManager.getInstance().isPhoneCaseApplyMenuSwitch();
            ActionMenuDialog.MenuBuilder builder = new ActionMenuDialog.MenuBuilder(fragment.getContext()).addItem(
                    fragment.getString(R.string.apply_for_lock_wallpaper)).addItem(
                    fragment.getString(R.string.apply_for_lock_and_desktop_wallpaper)).addItem(
                    enable ? fragment.getString(R.string.apply_for_custom_phone_case) : null).setCancelListener(
                    new ApplyCancelListener(this)).setItemListener(new ApplyChoiceListener(this, stage));
            builder.create().show();
        }
    }
}
