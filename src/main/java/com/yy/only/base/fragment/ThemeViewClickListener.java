/*
 * Click handler that passes both the tapped view and its fixed position to the fragment's
 * showInfoPopup.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeViewClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final int                         position;

    ThemeViewClickListener(ThemeViewPagerFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        fragment.showInfoPopup(v, position);
    }
}
