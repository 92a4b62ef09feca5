/*
 * Builds the wallpaper screen as a tabbed pager. The first onCreateView inflates the layout and
 * makes a WallpaperPagerAdapter with three pages, or four when ConfigManager's ring switch is on.
 * It ties the pager to a TabLayout and puts a styled TextView on each tab. The view is cached in
 * contentView and handed back on later calls, so the pager and tabs are set up once per instance.
 * Other code then calls getCurrentWallpaperList to reach the visible list, and hasActiveRing,
 * which depends on ringFragment being set.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;

public class WallpaperFragment extends Fragment {
    FragmentPagerAdapterEx pagerAdapter;
    RingFragment ringFragment;
    View contentView;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("WallpaperFragment", "onCreateView");
        // onDestroyView leaves contentView in place, so a second onCreateView skips setup and
        // returns the same tree.
        if (contentView == null) {
            boolean examineSwitch = ConfigManager.getInstance().getExamineSwitch();
            // One value drives the adapter size, the offscreen limit and the tab loop below.
            int pageSize = ConfigManager.getInstance().isRingSwitch() ? 4 : 3;
            contentView = inflater.inflate(R.layout.fragment_wallpaper, container, false);

            TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
            if (examineSwitch) {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.titlebar_color_examine));
            } else {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.highlight));
            }
            viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);
            pagerAdapter = new WallpaperPagerAdapter(this, getChildFragmentManager(), pageSize);
            viewPager.setAdapter(pagerAdapter);
            // Keeping pageSize pages offscreen holds all pages at once, so no page is destroyed
            // when the user changes tabs.
            viewPager.setOffscreenPageLimit(pageSize);
            tabLayout.setupWithViewPager(viewPager);

            int[] title = {R.string.tab_title_recommend, R.string.tab_title_category, R.string.tab_title_hot, R.string.tab_title_ring};
            // i reaches pageSize, one beyond the last page index. getTabAt gives null there, so
            // only tabs that exist get a label and title[i] is never read for the extra index.
            for (int i = 0; i <= pageSize; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    TextView customView = createTabView(title[i], examineSwitch);
                    // Tab 0 is marked selected to match the pager's first item, so its color state
                    // list shows the selected color.
                    customView.setSelected(i == 0);
                    tab.setCustomView(customView);
                }
            }

        }

        return contentView;
    }

    /**
     * Label text is centered at 15sp and colored from a color state list, so the color tracks
     * setSelected. The examine switch chooses the list, as it chooses the indicator color.
     */
    TextView createTabView(int name, boolean examineSwitch) {
        TextView customView = new TextView(getActivity());
        if (examineSwitch) {
            customView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_examine));
        } else {
            customView.setTextColor(getResources().getColorStateList(R.color.menu_view_tab_indicator_text_color));
        }
        customView.setText(name);
        customView.setTextSize(15);
        customView.setGravity(Gravity.CENTER);
        return customView;
    }

    /**
     * Needs onCreateView to have run, since viewPager and pagerAdapter come from it. Page 1 yields
     * null before the adapter is consulted; other pages yield null unless their fragment is a
     * BaseWallpaperListFragment.
     */
    public BaseWallpaperListFragment getCurrentWallpaperList() {
        int current = viewPager.getCurrentItem();
        // the category page is not a wallpaper list
        if (current == 1) {
            return null;
        }
        Fragment fragment = pagerAdapter.getFragmentAt(current);
        if (fragment instanceof BaseWallpaperListFragment) {
            return (BaseWallpaperListFragment) fragment;
        } else {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("WallpaperFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.i("WallpaperFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i("WallpaperFragment", "onDestroyView");
        super.onDestroyView();
    }

    public boolean hasActiveRing() {
        // With ringFragment unset this is false and nothing else is called; otherwise it returns
        // handleBackPress's answer.
        return ringFragment != null && ringFragment.handleBackPress();
    }
}
