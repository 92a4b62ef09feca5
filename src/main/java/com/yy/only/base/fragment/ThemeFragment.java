/*
 * Builds the theme screen as a pager with a tab strip. On the first onCreateView it inflates the
 * layout and sizes a ThemePagerAdapter to three pages, or four when ConfigManager's ring switch is
 * on. It then links the pager to a TabLayout and gives every tab a styled TextView label. The
 * inflated view stays in contentView and is returned as-is by later onCreateView calls, so this
 * setup runs once per fragment instance. Afterwards, callers use getCurrentThemeList to reach the
 * visible list page, and hasActiveRing, whose answer depends on ringFragment having been set.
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

public class ThemeFragment extends Fragment {
    View contentView;
    FragmentPagerAdapterEx pagerAdapter;
    ViewPager viewPager;
    RingFragment ringFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("ThemeFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("ThemeFragment", "onCreateView");
        // contentView is not cleared in onDestroyView, so a recreated view reuses the first one
        // with its pager and tabs intact.
        if (contentView == null) {
            boolean examineSwitch = ConfigManager.getInstance().getExamineSwitch();
            // The same count sizes the adapter and the offscreen page limit, so the two always
            // agree.
            int pageSize = ConfigManager.getInstance().isRingSwitch() ? 4 : 3;
            contentView = inflater.inflate(R.layout.fragment_theme_main, container, false);

            TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
            if (examineSwitch) {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.titlebar_color_examine));
            } else {
                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.highlight));
            }
            viewPager = (ViewPager) contentView.findViewById(R.id.view_pager);

            pagerAdapter = new ThemePagerAdapter(this, getChildFragmentManager(), pageSize);
            viewPager.setAdapter(pagerAdapter);
            // An offscreen limit equal to the page count keeps every page alive, so switching tabs
            // never rebuilds a page.
            viewPager.setOffscreenPageLimit(pageSize);
            tabLayout.setupWithViewPager(viewPager);
            int[] title = {R.string.tab_title_recommend, R.string.tab_title_category, R.string.tab_title_hot, R.string.tab_title_ring};
            // The loop runs one index past the last page. TabLayout.getTabAt returns null past the
            // last tab, and the null check skips that index, so title[i] is read only for tabs the
            // pager created.
            for (int i = 0; i <= pageSize; i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    TextView customView = createTabView(title[i], examineSwitch);
                    // Only tab 0 starts selected, matching the pager's initial item, so its label
                    // shows the selected color state.
                    customView.setSelected(i == 0);
                    tab.setCustomView(customView);
                }
            }
        }
        return contentView;
    }

    /**
     * Makes a centered 15sp label whose text color comes from a color state list, so the color
     * follows the view's selected state. The examine switch picks the list, mirroring the
     * indicator color chosen in onCreateView.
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

    @Override
    public void onDestroy() {
        Log.i("ThemeFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i("ThemeFragment", "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Valid only after onCreateView, where viewPager and pagerAdapter are set. Page 1 returns null
     * without asking the adapter, and any page whose fragment is not a BaseThemeListFragment also
     * returns null.
     */
    public BaseThemeListFragment getCurrentThemeList() {
        int current = viewPager.getCurrentItem();
        // the category page is not a theme list
        if (current == 1) {
            return null;
        }
        Fragment fragment = pagerAdapter.getFragmentAt(current);
        if (fragment instanceof BaseThemeListFragment) {
            return (BaseThemeListFragment) fragment;
        } else {
            return null;
        }
    }

    /**
     * False without calling anything when ringFragment is unset; otherwise the result is whatever
     * handleBackPress returns.
     */
    public boolean hasActiveRing() {
        return ringFragment != null && ringFragment.handleBackPress();
    }
}
