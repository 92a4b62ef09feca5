/*
 * Builds the sticker edit panel with a palette color bar and a size seek bar. setPanelState and
 * setCallback should run before createView, which reads the stored state once while inflating. The
 * bar listeners read callback on every change, so it can be replaced later.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementCallback;
import com.yy.only.base.wallpaper.WallpaperPalette;

public class StickyMenuView2 {

    /**
     * Kept as a float but truncated to int when applied to the seek bar.
     */
    private float sizeProgress;
    ElementCallback callback;
    private int selectedColor;
    private boolean colorBarVisible = false;

    /**
     * x is stored as the selected color, y as the size progress, and enableColorBar decides
     * whether the color row is shown.
     */
    public void setPanelState(int x, int y, boolean enableColorBar) {
        this.selectedColor = x;
        this.sizeProgress = y;
        this.colorBarVisible = enableColorBar;
    }

    public void setCallback(ElementCallback callback) {
        this.callback = callback;
    }

    public View createView(Context context) {
        ViewGroup content = (ViewGroup) View.inflate(context, R.layout.sticky_pro_menu, null);

        ViewGroup colorBarContainer = (ViewGroup) content.findViewById(R.id.color_bar_container);
        // GONE rather than INVISIBLE, so a hidden color row takes no space.
        colorBarContainer.setVisibility(colorBarVisible ? View.VISIBLE : View.GONE);

        ColorSelectorBar colorSelectorBar = (ColorSelectorBar) content.findViewById(R.id.color_selector_bar);
        colorSelectorBar.setColors(WallpaperPalette.PALETTE_BASIC);
        colorSelectorBar.setOnColorSelectedListener(new ColorSelectorListener(this));

        TextView seekerText = (TextView) content.findViewById(R.id.seeker_text);
        seekerText.setText(R.string.picture_size);

        SeekBar seeker = (SeekBar) content.findViewById(R.id.seeker);
        // Progress is set before the listener is attached, so the initial value is not reported to
        // the callback as a scale change.
        seeker.setProgress((int) sizeProgress);
        seeker.setOnSeekBarChangeListener(new SeekChangeListener(this));
        return content;
    }
}
