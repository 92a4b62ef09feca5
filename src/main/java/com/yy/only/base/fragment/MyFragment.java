/*
 * Hosts a two-page pager, with themes on page 0 and wallpapers on page 1, under a TabLayout with
 * custom tab views. When the view is built, the examine switch from ConfigManager picks the
 * indicator colour, the tab text colours and the icon set. Other code reaches the child pages
 * through selectOriginalTheme and through accessors that return a page only while it is the
 * current one. On every resume the tab is reselected to match the applied theme id.
 */
package com.yy.only.base.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.ThemeManager;

public class MyFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapterEx pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        boolean isExamine = ConfigManager.getInstance().getExamineSwitch();
        View rootView = inflater.inflate(R.layout.fragment_my, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        if (isExamine) {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.titlebar_color_examine));
        } else {
            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.highlight));
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.my_view_pager);
        // The child fragment manager makes the pager's pages children of this fragment, so they
        // follow its lifecycle.
        pagerAdapter = new MyFragmentPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views must be
        // attached after this call.
        tabLayout.setupWithViewPager(viewPager);
        int[] textArr = new int[]{R.string.theme, R.string.wallpaper};
        int[] iconArr = isExamine ?
                new int[]{R.drawable.my_theme_tab_icon_selector_examine, R.drawable.my_wallpaper_tab_icon_selector_examine}
                : new int[]{R.drawable.my_collection_tab_icon_selector, R.drawable.my_wallpaper_tab_icon_selector};

        for (int i = 0; i <= 2; ++i) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                View view = createTabView(iconArr[i], textArr[i], isExamine);
                // The first tab view is marked selected up front, so its selector drawables match
                // the pager's starting page 0.
                view.setSelected(0 == i);
                tab.setCustomView(view);
            }
        }

        return rootView;
    }

    public View createTabView(int iconId, int textId, boolean isExamine) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_fragment_tab_indicator, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_label);
        ImageView icon = (ImageView) view.findViewById(R.id.tab_logo);
        if (isExamine) {
            textView.setTextColor(getResources().getColorStateList(R.color.tab_text_color_examine));
        } else {
            textView.setTextColor(getResources().getColorStateList(R.color.menu_view_tab_indicator_text_color));
        }
        // The size is in scaled pixels, the default unit of setTextSize(float).
        textView.setTextSize(15);
        textView.setText(textId);
        icon.setImageResource(iconId);
        return view;
    }

    /**
     * Switches to page 0 first and then casts that page to MyOriginalThemesFragment. The adapter's
     * page 0 must be of that type and already created, or the cast or the call fails.
     */
    public void selectOriginalTheme(String themeId) {
        viewPager.setCurrentItem(0);
        MyOriginalThemesFragment fragment = (MyOriginalThemesFragment) pagerAdapter.getFragmentAt(0);
        fragment.selectThemeById(themeId);
    }

    /**
     * Returns null whenever the wallpaper page is showing, so callers must check the result.
     */
    public BaseThemeListFragment getThemesFragment() {
        int index = viewPager.getCurrentItem();
        if (index == 0) {
            return (BaseThemeListFragment) pagerAdapter.getFragmentAt(index);
        }

        return null;
    }

    /**
     * Returns null whenever the theme page is showing.
     */
    public BaseWallpaperListFragment getWallpapersFragment() {
        int index = viewPager.getCurrentItem();
        if (index == 1) {
            return (BaseWallpaperListFragment) pagerAdapter.getFragmentAt(index);
        }

        return null;
    }

    public void updateSelectedTab() {
        if (tabLayout != null) {
            TabLayout.Tab tab = null;
            // An applied id containing "wallpaper-", such as "wallpaper-5", selects the wallpaper
            // tab; any other id selects the theme tab. tabLayout is null until onCreateView runs,
            // which is why the outer check is there.
            if (ThemeManager.getAppliedThemeId().contains("wallpaper-")) {
                tab = tabLayout.getTabAt(1);
            } else {
                tab = tabLayout.getTabAt(0);
            }
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reselecting on each resume lets the tab follow a theme that was applied while this
        // fragment was paused.
        updateSelectedTab();
    }
}
