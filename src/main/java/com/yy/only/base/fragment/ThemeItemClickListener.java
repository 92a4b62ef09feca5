/*
 * Click handler bound to one position that calls the fragment's applyStagedThemeAt with it. The
 * position is captured at construction and never recomputed.
 */
package com.yy.only.base.fragment;

import android.view.View;

class ThemeItemClickListener implements View.OnClickListener
{
    final ThemeViewPagerFragment      fragment;
    final int                         position;

    ThemeItemClickListener(ThemeViewPagerFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        fragment.applyStagedThemeAt(position);
    }
}
