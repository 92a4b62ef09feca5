/*
 * Builds a tab host with one tab per sticker type from StickyTypeManager, leaving out types whose
 * titles appear in tabTitles. Each tab's content is a StickyImageViewPagerV2 built by
 * TabContentCreator and wired to the shared bitmapListener. That listener sends selections back
 * through notifySelected to the optional listener. tabTitles is read only in createView, so it
 * must be set first, while the listener is read at each selection.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.utils.StickyTypeManager;
import com.yy.only.diy.model.StickyTypeModel;

import java.util.List;

public class StickyTabMenu {
    private TabHost tabHost;
    private String[] tabTitles;
    private OnBitmapSelectedListener listener;

    public interface OnBitmapSelectedListener {

        public void onBitmapSelected(Bitmap bitmap, boolean canChangeColor);
    }

    public void setListener(OnBitmapSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabTitles(String[] titles) {
        tabTitles = titles;
    }

    public StickyTabMenu() {
    }

    /**
     * One forwarder is shared by the pagers of every tab; it holds this menu and calls
     * notifySelected.
     */
    StickyImageViewPagerV2.BitmapLoadCallback bitmapListener = new BitmapSelectForwarder(this);

    public View createView(Context context) {
        tabHost = (TabHost) View.inflate(context, R.layout.sticky_menu_view_tab_host_layout, null);
        // A TabHost inflated from a layout must have setup() called before any tab is added.
        tabHost.setup();

        List<StickyTypeModel> types = StickyTypeManager.getInstance().getTypes();
        for (StickyTypeModel model : types) {
            // Types whose title appears in tabTitles get no tab.
            boolean shouldVisible = true;
            // A null tabTitles shows every type; titles are compared with equals, so the match is
            // exact and case-sensitive.
            if (tabTitles != null) {
                for (String title : tabTitles) {
                    if (title.equals(model.getTitle())) {
                        shouldVisible = false;
                        break;
                    }
                }

            }
            if (!shouldVisible) {
                continue;
            }
            // The tab tag is the type number as a string.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(model.getType() + "");
            View indicator = TabIndicatorFactory.createIndicator(context, model.getTitle());
            tabSpec.setIndicator(indicator);
            tabSpec.setContent(new TabContentCreator(this, context, model));
            tabHost.addTab(tabSpec);
        }

        return tabHost;
    }

    /**
     * Without a listener the selection is dropped.
     */
    protected void notifySelected(Bitmap bitmap, boolean canChangeColor) {
        if (listener != null) {
            listener.onBitmapSelected(bitmap, canChangeColor);
        }

    }
}
