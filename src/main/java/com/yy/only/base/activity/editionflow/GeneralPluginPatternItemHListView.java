/*
 * Horizontal list with one image for each entry in PluginLayoutStyles.styles; setupView installs
 * its header and adapter and must run before selectItem has any effect. The inner adapter draws
 * each style's backgroundRes and gives the row at selectedIndex the selected drawable state.
 * selectItem turns a style position into that style's type and uses the type as the highlighted
 * index. Each row gets a PatternItemClickListener bound to the adapter and its style; the
 * OnSelectListener from setListener sits in a package-visible field.
 */
package com.yy.only.base.activity.editionflow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.PluginLayoutStyles;
import com.yy.only.base.view.hlistview.widget.AbsHListView;
import com.yy.only.base.view.hlistview.widget.HListView;

public class GeneralPluginPatternItemHListView extends HListView
{
    public static interface OnSelectListener
    {

        public abstract void onSelect(int i);
    }

    class PatternAdapter extends BaseAdapter
    {
        final GeneralPluginPatternItemHListView owner = GeneralPluginPatternItemHListView.this;

        /**
         * Adapter position drawn in the selected state; it starts at 0, so the first style is
         * highlighted until setSelectedIndex changes it.
         */
        int selectedIndex;

        public int getCount()
        {
            return PluginLayoutStyles.styles.length;
        }

        public Object getItem(int i)
        {
            return PluginLayoutStyles.styles[i];
        }

        public long getItemId(int i)
        {
            return (long)i;
        }

        public View getView(int i, View view, ViewGroup viewgroup)
        {
            // Recycled views are reused as ImageViews; only newly created ones get the 7dp side
            // padding, which a recycled view already has.
            ImageView imageview = (ImageView)view;
            if(imageview == null)
            {
                imageview = new ImageView(getContext());
                imageview.setPadding(ScreenUtils.dpToPx(7F), 0, ScreenUtils.dpToPx(7F), 0);
            }
            com.yy.only.base.view.PluginLayoutStyles.PluginLayoutStyle pluginlayoutstyle = (com.yy.only.base.view.PluginLayoutStyles.PluginLayoutStyle)getItem(i);
            // setImageState with merge false replaces the extra drawable state. The selected row
            // gets state_selected and every other row an empty state, so a recycled view does not
            // keep an old highlight.
            if(i == selectedIndex)
            {
                imageview.setImageResource(pluginlayoutstyle.backgroundRes);
                int ai[] = new int[1];
                ai[0] = android.R.attr.state_selected;
                imageview.setImageState(ai, false);
            } else
            {
                imageview.setImageState(null, false);
                imageview.setImageResource(pluginlayoutstyle.backgroundRes);
            }
            imageview.setTag(Integer.valueOf(i));
            imageview.setOnClickListener(new PatternItemClickListener(this, pluginlayoutstyle));
            return imageview;
        }

        /**
         * Any int is stored unchecked; notifyDataSetChanged makes the visible rows redraw with the
         * new highlight.
         */
        public void setSelectedIndex(int i)
        {
            selectedIndex = i;
            notifyDataSetChanged();
        }

        PatternAdapter()
        {
            selectedIndex = 0;
        }
    }


    private PatternAdapter adapter;
    OnSelectListener listener;

    public GeneralPluginPatternItemHListView(Context context)
    {
        super(context);
    }

    public GeneralPluginPatternItemHListView(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
    }

    public GeneralPluginPatternItemHListView(Context context, AttributeSet attributeset, int i)
    {
        super(context, attributeset, i);
    }

    /**
     * Positions outside 0..styles.length-1 are ignored; with 3 styles only 0, 1 and 2 pass. The
     * adapter gets the style's type field rather than i, so the highlight lands on the position
     * equal to that type.
     */
    public void selectItem(int i)
    {
        if(i < 0 || i > -1 + PluginLayoutStyles.styles.length)
            return;
        com.yy.only.base.view.PluginLayoutStyles.PluginLayoutStyle pluginlayoutstyle = PluginLayoutStyles.styles[i];
        // The adapter is null until setupView runs, and the call then does nothing.
        if(adapter != null)
            adapter.setSelectedIndex(pluginlayoutstyle.type);
    }

    public void setListener(OnSelectListener onselectlistener)
    {
        listener = onselectlistener;
    }

    public void setupView()
    {
        // -1 is MATCH_PARENT for both width and height.
        setLayoutParams(new AbsListView.LayoutParams(-1, -1));
        setBackgroundColor(getResources().getColor(R.color.tab_menu_color_listview_background));
        setDivider(null);
        setSelected(true);
        setVerticalScrollBarEnabled(false);
        // ColorDrawable(0) is fully transparent, so a tapped row shows no list selector highlight.
        setSelector(new ColorDrawable(0));
        ImageView imageview = new ImageView(getContext());
        // A blank 9dp-wide view passed to addHeaderView.
        imageview.setLayoutParams(new AbsHListView.LayoutParams(ScreenUtils.dpToPx(9F), -1));
        addHeaderView(imageview);
        adapter = new PatternAdapter();
        setAdapter(adapter);
    }
}
