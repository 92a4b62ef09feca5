package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.wallpaper.WallpaperPalette;

/**
 * The picker for a lock element's backgrounds, in three tabs: stretched images (tab 0), plain
 * colours (tab 1) and tiled images (tab 2). A pick goes to the listener; an image comes with
 * whether it is stretched.
 */
public class StickyMenuView {

    public interface MenuSelectionListener {
        void onImageSelected(Bitmap bitmap, boolean stretched);

        void onColorSelected(int color);
    }

    /**
     * Category ids handed to each pager as typeId. They are not tab indexes; those run 0 to 2 in
     * the order the tabs are added below.
     */
    private static final int CATEGORY_STRETCH = 2;
    private static final int CATEGORY_TILE = 3;

    MenuSelectionListener listener;
    private TabHost tabHost;

    public void setListener(MenuSelectionListener listener) {
        this.listener = listener;
    }

    public View createView(final Context context) {
        tabHost = (TabHost) View.inflate(context, R.layout.sticky_menu_view_tab_host_layout, null);
        tabHost.setup();
        // The order of these addTab calls fixes the indexes selectTab takes: stretch 0, colour 1,
        // tile 2.
        addTab(context, "stretch", R.string.sticky_menu_stretch, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return createImagePager(context, CATEGORY_STRETCH, true);
            }
        });
        addTab(context, "color", R.string.sticky_menu_color, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                ColorSelectorBar bar = new ColorSelectorBar(context);
                bar.setColors(WallpaperPalette.PALETTE_BASIC);
                bar.setOnColorSelectedListener(new ColorSelectorBar.OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        // The listener field is read at pick time, so a listener set after
                        // createView still gets the colour.
                        if (listener != null) {
                            listener.onColorSelected(color);
                        }
                    }
                });
                return bar;
            }
        });
        addTab(context, "tile", R.string.sticky_menu_tile, new TabHost.TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                return createImagePager(context, CATEGORY_TILE, false);
            }
        });
        return tabHost;
    }

    private void addTab(Context context, String tag, int titleRes, TabHost.TabContentFactory factory) {
        TabHost.TabSpec spec = tabHost.newTabSpec(tag);
        spec.setIndicator(TabIndicatorFactory.createIndicator(context, titleRes));
        spec.setContent(factory);
        tabHost.addTab(spec);
    }

    /**
     * The pager's callback reads the listener when an image is picked, not when the pager is
     * built. The stretched flag is fixed per tab.
     */
    private View createImagePager(Context context, int category, final boolean stretched) {
        StickyImageViewPager pager = new StickyImageViewPager(context);
        pager.typeId = category;
        pager.callback = new StickyImageViewPager.BitmapCallback() {
            @Override
            public void onBitmapSelected(Bitmap bitmap) {
                if (listener != null) {
                    listener.onImageSelected(bitmap, stretched);
                }
            }
        };
        return pager;
    }

    /** Shows the tab (0 stretched images, 1 colours, 2 tiled images); call after createView. */
    public void selectTab(int index) {
        // Before createView there is no host, so the call does nothing.
        if (tabHost != null) {
            tabHost.setCurrentTab(index);
        }
    }
}
