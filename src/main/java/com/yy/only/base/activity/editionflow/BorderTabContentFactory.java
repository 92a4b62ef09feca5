/*
 * Builds the border tab for the lock element editor: a color bar with the basic palette and a
 * width seek bar. Both are seeded from the border of the side being edited and wired to listeners
 * that write changes back. The created widgets are stored in the editor's colorBar and
 * borderSeekBar fields, so a new tab content replaces the old references.
 */
package com.yy.only.base.activity.editionflow;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.view.ColorSelectorBar;

class BorderTabContentFactory
    implements TabHost.TabContentFactory
{

    final LockTabEditionFlow editor;

    BorderTabContentFactory(LockTabEditionFlow lockstabeditionflow)
    {
        editor = lockstabeditionflow;
    }

    public View createTabContent(String s)
    {
        View view = View.inflate(editor.host.getActivity(), R.layout.lock_menu_view_border_tab_layout, null);
        ColorSelectorBar colorselectorbar = (ColorSelectorBar)view.findViewById(R.id.color_selector_bar);
        // The editor holds on to this bar, so other editor code can update it later.
        editor.colorBar = colorselectorbar;
        colorselectorbar.setColors(WallpaperPalette.PALETTE_BASIC);
        int i;
        if(editor.isPrimary)
            i = editor.lockElement.getSourceBorderColor();
        else
            i = editor.lockElement.getDestBorderColor();
        colorselectorbar.setSelectedColor(i);
        // The current color is set before the listener is attached, so seeding the bar writes
        // nothing back to the element.
        colorselectorbar.setOnColorSelectedListener(new BorderColorChangeListener(this, colorselectorbar));
        SeekBar seekbar = (SeekBar)view.findViewById(R.id.border_seeker);
        editor.borderSeekBar = seekbar;
        float f;
        if(editor.isPrimary)
            f = editor.lockElement.getSourceBorderWidth();
        else
            f = editor.lockElement.getDestBorderWidth();
        // Inverse of the listener's mapping, truncated to int: width 6 gives progress 40, width
        // 6.1 gives 40.66, stored as 40. Setting progress before the listener is attached keeps
        // this from writing the width back.
        seekbar.setProgress((int)(100F * f / 15F));
        seekbar.setOnSeekBarChangeListener(new BorderSeekBarListener(this));
        return view;
    }
}
