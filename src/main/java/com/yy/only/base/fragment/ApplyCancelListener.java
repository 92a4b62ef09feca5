package com.yy.only.base.fragment;

import com.yy.only.base.view.ActionMenuDialog;

/**
 * Cancelling the menu also clears applyInProgress. Without this, further actions would stay
 * blocked.
 */
class ApplyCancelListener implements ActionMenuDialog.OnMenuItemClickListener
{
    final StageApplyCallback parent;

    ApplyCancelListener(StageApplyCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onItemClick(String text, int index)
    {
        parent.fragment.applyInProgress = false;
    }
}
