package com.yy.only.base.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementCallback;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * The image lock's item menu in three tabs: the shape of the items (tab "sticky"), their size
 * (0 to 100 percent) and their border (colour and width, 100 being a width of 15). Changes go to
 * the element callback: a shape as setText(tag), the size as setScale, the border colour as
 * setZOrder and its width as setAlign.
 */
public class PhotoSelectorTabs {

    ElementCallback callback;
    /**
     * Fields, not locals: the tab factories read them when they build their content, so values
     * from setValues must come first. The handlers write back the latest values.
     */
    int scale;
    int color;
    int border;

    public void setStyle(ElementCallback callback) {
        this.callback = callback;
    }

    public void setValues(int scale, int color, int border) {
        this.scale = scale;
        this.color = color;
        this.border = border;
    }

    public View createTabHost(final Context context) {
        TabHost tabHost = (TabHost) View.inflate(context, R.layout.sticky_menu_view_tab_host_layout, null);
        // An inflated TabHost needs setup() before any tab is added.
        tabHost.setup();
        addTab(context, tabHost, "sticky", R.string.sticky, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                ShearImageViewPager pager = new ShearImageViewPager(context);
                pager.setListener(new ShearImageViewPager.PickListener() {
                    @Override
                    public void onPicked(String tag) {
                        if (callback != null) {
                            callback.setText(tag);
                        }
                    }
                });
                return pager;
            }
        });
        addTab(context, tabHost, "size", R.string.size, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return createSeekBar(context, scale, new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // The field follows every change. The callback only hears moves by the
                        // user, so values set in code are not sent back.
                        scale = progress;
                        if (fromUser && callback != null) {
                            // Progress 0 to 100 becomes scale 0 to 1: 50 gives 0.5.
                            callback.setScale(progress / 100f);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });
        addTab(context, tabHost, "border", R.string.border, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                LinearLayout content = new LinearLayout(context);
                content.setOrientation(LinearLayout.VERTICAL);
                final ColorSelectorBar bar = new ColorSelectorBar(context);
                bar.setColors(WallpaperPalette.PALETTE_BASIC);
                bar.setSelectedColor(color);
                bar.setOnColorSelectedListener(new ColorSelectorBar.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int picked) {
                        color = picked;
                        bar.setSelectedColor(picked);
                        if (callback != null) {
                            callback.setZOrder(picked);
                        }
                    }
                });
                // Height 0 with weight 1 here and on the seek row: the two split the tab's height
                // evenly.
                content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                content.addView(createSeekBar(context, border, new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        border = progress;
                        if (fromUser && callback != null) {
                            // Integer math maps 0 to 100 onto 0 to 15, rounding down: 50 gives 7,
                            // and only 100 gives 15.
                            callback.setAlign(progress * 15 / 100);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                }), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
                return content;
            }
        });
        return tabHost;
    }

    private static void addTab(Context context, TabHost tabHost, String tag, int titleRes, TabHost.TabContentFactory factory) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        spec.setIndicator(TabIndicatorFactory.createIndicator(context, titleRes));
        spec.setContent(factory);
        tabHost.addTab(spec);
    }

    private static View createSeekBar(Context context, int progress, SeekBar.OnSeekBarChangeListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, 0, padding, 0);
        SeekBar seekBar = new SeekBar(context);
        seekBar.setMax(100);
        // Set before the listener, so the starting value fires no change.
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(listener);
        row.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
