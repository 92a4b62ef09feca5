/*
 * Click handler bound to one pager position that forwards taps to the fragment's onThemeClick. The
 * position is fixed when the listener is created.
 */
package com.yy.only.base.fragment;

import android.view.View;

class PositionClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final int                         position;

    PositionClickListener(ThemeViewPagerFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        fragment.onThemeClick(position);
    }
}
