/*
 * A ListView that shows a fixed settings menu of five entries built by init: help, settings, rate,
 * feedback and about. Each MenuItem pairs a code from 0 to 4 with a title string resource.
 * MenuAdapter inflates a setting_menu_item row for each entry and, for code 1, shows a red dot
 * unless a backup password is recorded and AutoFixActivity reports setup complete. Clicks go to
 * SettingMenuItemClickListener, which is handed this view; the activity and listener passed to
 * init are kept in package-private fields.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DebugLog;

import java.util.ArrayList;

public class SettingMenu extends ListView
{
    /**
     * Filled only by init; a second init call appends the five entries again.
     */
    protected ArrayList<MenuItem> items = new ArrayList<MenuItem>();

    public interface OnMenuItemSelectedListener
    {
        public void onItemSelected(int viewType);
    }

    Activity activity;
    OnMenuItemSelectedListener itemListener;

    public SettingMenu(Context context)
    {
        super(context);
    }

    public SettingMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SettingMenu(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private MenuAdapter menuAdapter;

    public void init(Activity activity, OnMenuItemSelectedListener onItemSelectedListener)
    {
        // The entry with code 1 is the only one with red-dot logic in getView.
        items.add(new MenuItem(0, R.string.help));
        items.add(new MenuItem(1, R.string.settings));
        items.add(new MenuItem(2, R.string.rate_app));
        items.add(new MenuItem(3, R.string.feed_back));
        items.add(new MenuItem(4, R.string.about));

        this.activity = activity;
        this.itemListener = onItemSelectedListener;

        // A 1-pixel light grey divider, rgb 238 on each channel.
        Drawable drawable = new ColorDrawable(Color.rgb(238, 238, 238));
        setDivider(drawable);
        setDividerHeight(1);
        menuAdapter = (new MenuAdapter());

        setAdapter(menuAdapter);
        // A fully transparent selector removes the pressed highlight.
        setSelector(new ColorDrawable(0));
        setOnItemClickListener(new SettingMenuItemClickListener(this));
    }

    class MenuAdapter extends BaseAdapter
    {
        @Override
        public int getViewTypeCount()
        {
            // Code 5 maps to recycle type 1 and every other code to type 0. Since init adds no
            // code 5, all rows share type 0.
            return 2;
        }

        @Override
        public int getItemViewType(int position)
        {
            if (items.get(position).getViewType() == 5)
            {
                return 1;
            }
            return 0;
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            MenuItem item = items.get(position);
            // Returns the resolved title text, not the MenuItem.
            return getContext().getString(item.getTitleResId());
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            if (convertView == null)
            {
                int resource = R.layout.setting_menu_item;
                // With a null parent, the layout params of the row's XML root are not applied.
                convertView = LayoutInflater.from(getContext()).inflate(resource, null);
            }

            TextView titleView = (TextView) convertView.findViewById(R.id.setting_menu_item_title);

            MenuItem item = items.get(position);
            String title = getContext().getString(item.getTitleResId());
            titleView.setText(title);

            View redDotView = convertView.findViewById(R.id.setting_menu_item_red_dot);
            // Reset on each bind because rows are recycled; otherwise a reused settings row could
            // carry its dot to another entry.
            redDotView.setVisibility(View.INVISIBLE);

            if (item.getViewType() == 1)
            {
                // The dot goes only when both hold; for example, a set password with setup
                // incomplete keeps it visible.
                boolean pwd = PreferenceHelper.getBoolean2("PREFERENCE_DID_SET_BACKUP_PASSWORD", false);
                boolean disSystemAllSet = AutoFixActivity.isSettingComplete();
                DebugLog.debug("pwd->" + pwd + ", disSystemAllSet->" + disSystemAllSet);
                if (pwd && disSystemAllSet)
                {
                    redDotView.setVisibility(View.GONE);
                }
                else
                {
                    redDotView.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }
    }


    /**
     * An immutable pair of a code and a title resource.
     */
    class MenuItem
    {
        private int viewType;
        private int titleResId;

        public int getViewType()
        {
            return viewType;
        }

        public int getTitleResId()
        {
            return titleResId;
        }

        public MenuItem(int mViewType, int mResId)
        {
            viewType = mViewType;
            titleResId = mResId;
        }
    }
}
