/*
 * Hosts a ViewPager for a single theme. onCreateView reads a theme id and two flags from the
 * arguments, gives the id to a ThemeSharePagerAdapter, and passes all three to a global layout
 * listener on the root view. While attached, the activity is kept as a ThemeShareListener if it
 * implements that interface.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;

public class ThemeShareFragment extends Fragment {
    private ViewPager viewPager;
    ThemeShareListener l;

    public interface ThemeShareListener {
        public void onShareFragmentAttached(ThemeShareFragment fragment);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ThemeShareListener) {
            // An activity that does not implement the interface leaves l null, and onDetach clears
            // it, so l is non-null only between attach and detach.
            l = (ThemeShareListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        l = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_view_pager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.my_viewpager);
        // Arguments must be set before the view is built; either flag that is absent defaults to
        // false.
        String themeID = getArguments().getString("KEY_THEME_ID");
        boolean forShare = getArguments().getBoolean("KEY_ENABLE_UPLOAD", false);
        boolean isLocal = getArguments().getBoolean("KEY_SHOW_UPLOAD_FORM", false);
        viewPager.setAdapter(new ThemeSharePagerAdapter(this, themeID));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ThemeShareLayoutListener(this, view, themeID, forShare, isLocal));
        return view;
    }
}
