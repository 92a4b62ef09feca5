package com.yy.only.base.fragment;

import com.yy.only.base.R;

import rx.functions.Action1;

/**
 * Rx action that receives the Boolean result of saving the desktop wallpaper. While the fragment
 * is attached, it dismisses the loading dialog and shows a success or failure toast.
 */
class WallpaperSetResultAction implements Action1<Object>
{
    final ThemeViewPagerFragment fragment;

    WallpaperSetResultAction(ThemeViewPagerFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o)
    {
        Boolean result = (Boolean) o;
        onWallpaperSetResult(result);
    }

    public void onWallpaperSetResult(Boolean result)
    {
        if (fragment.isAdded()) {
            // loadingDialog must already be set, for example by ProgressShowAction, or this call
            // throws NullPointerException.
            fragment.loadingDialog.dismiss();
            // Unboxing a null result throws NullPointerException, so the emitted value must be
            // non-null.
            if (result) {
                fragment.showToastById(R.string.set_desktop_wallpaper_succeed);
            }
            else {
                fragment.showToastById(R.string.set_desktop_wallpaper_fail);
            }
        }
    }
}
