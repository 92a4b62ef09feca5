package com.yy.only.base.fragment;

import com.yy.only.base.utils.TypefaceManager;

/**
 * When the typeface update finishes, it starts the task's download unless the task has already
 * started.
 */
class ThemeLoadCallback implements TypefaceManager.UpdateCallback
{
    final ThemeViewPagerFragment.ThemeDownloadTask      holder;

    ThemeLoadCallback(ThemeViewPagerFragment.ThemeDownloadTask holder)
    {
        this.holder = holder;
    }

    @Override
    public void onFinished()
    {
        if (!holder.downloading) {
            // state is set to 1 before the machine resumes; later list changes do not restart it.
            holder.downloading = true;
            holder.state = 1;
            holder.runStateMachine();
        }
    }
}
