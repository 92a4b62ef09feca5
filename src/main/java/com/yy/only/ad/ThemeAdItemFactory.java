/*
 * Renders ad rows for the list strategy that AdPageStrategy sets up. createView inflates the row
 * and stores a ThemeAdViewHolder in its tag, and bindView expects a view made this way because it
 * casts the tag back. Binding empties the row's container, takes the ad view out of any earlier
 * parent, adds it at full width and wrap-content height, and calls show.
 */
package com.yy.only.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.only.R;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.ad.provider.AdRenderer;
import com.yy.only.base.manager.AdManager;

public class ThemeAdItemFactory extends AdRenderer {

    ThemeAdItemFactory(Context context) {
        super(context);
    }

    @Override
    public View createView(ViewGroup parant) {
        // Inflates with the application's base context rather than the parent's context.
        LayoutInflater mInflater = LayoutInflater.from(BaseApplication.getInstance().getBaseContext());
        View item = mInflater.inflate(R.layout.theme_list_item_ad_layout, parant, false);
        ThemeAdViewHolder holder = new ThemeAdViewHolder();
        holder.adContainer = (ViewGroup) item.findViewById(R.id.ad_container);
        item.setTag(holder);
        return item;
    }

    @Override
    public void bindView(View view, AdManager.AdController adView) {
        ThemeAdViewHolder viewHolder = (ThemeAdViewHolder) view.getTag();
        View adView2 = adView.getView();
        ViewGroup adContainer = viewHolder.adContainer;
        adContainer.removeAllViews();
        // A view can have only one parent, so the ad view is removed from its old one first; this
        // lets one ad move between recycled rows.
        if (adView2.getParent() != null) {
            ViewGroup parant = (ViewGroup) adView2.getParent();
            parant.removeView(adView2);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and a height that fits the ad.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
        adContainer.addView(adView2, params);
        adView.show();
    }

    static class ThemeAdViewHolder {
        ViewGroup adContainer;
        int tagIndex = 0;
        int tagFlags = 0;
    }
}
