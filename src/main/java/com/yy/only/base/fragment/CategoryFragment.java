/*
 * Hosts three tabs over a ViewPager. The pager adapter is built from this fragment and its child
 * fragment manager, the TabLayout is linked to the pager, and each tab then gets a custom TextView
 * title; the lifecycle callbacks only log and call through.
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

public class CategoryFragment extends Fragment {
    ViewPager viewPager;
    FragmentPagerAdapterEx pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("CategoryFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        pagerAdapter = new CategoryPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side alive, so all three tabs stay created while
        // switching.
        viewPager.setOffscreenPageLimit(3);
        // setupWithViewPager builds the tabs from the adapter, so custom views can only be set
        // after it; getTabAt(0..2) needs the adapter to have at least three pages.
        tabLayout.setupWithViewPager(viewPager);
        View catView = createTabView(R.string.tab_title_category);
        // Marked selected up front so the first title starts in its selected colour.
        catView.setSelected(true);
        tabLayout.getTabAt(0).setCustomView(catView);
        tabLayout.getTabAt(1).setCustomView(createTabView(R.string.tab_title_top));
        tabLayout.getTabAt(2).setCustomView(createTabView(R.string.tab_title_hot));
        return view;
    }


    TextView createTabView(int stringId) {
        TextView textView = new TextView(getActivity());
        // A colour state list lets the text colour follow the view's selected state.
        textView.setTextColor(getResources().getColorStateList(R.color.menu_view_tab_indicator_text_color));
        textView.setText(stringId);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("CategoryFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.i("CategoryFragment", "onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.i("CategoryFragment", "onDestroyView");
        super.onDestroyView();
    }
}
