/*
 * Shows one theme list chosen by the launching intent's EXTRA_KEY_TYPE, with a matching title and
 * a back button. onCreate maps the type to a list fragment and its arguments. It attaches that
 * fragment to the fragment_content container unless one is already there, and finishes the
 * activity when no type matches. The kept fragment reaches the base class through
 * getThemeListFragment, while the wallpaper hook returns null.
 */
package com.yy.only.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BannerThemeListFragment;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.CategoryThemeListFragment;
import com.yy.only.base.fragment.RecentHotThemeListFragment;
import com.yy.only.base.fragment.TopThemeListFragment;
import com.yy.only.base.view.TitleBar;

public class ThemeTypeActivity extends BaseThemeActivity {
    /**
     * Set only in onCreate, either to the fragment already in the container or to the newly added
     * one; it stays null when the activity finishes early.
     */
    private BaseThemeListFragment themeListFragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_type_activity);
        setContainerId(R.id.root_container);
        BaseThemeListFragment fragment = null;
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to 0, the top-list case; values outside 0 to 3 leave
            // fragment null and end in finish().
            int type = intent.getIntExtra("EXTRA_KEY_TYPE", 0);
            if (type == 0) {
                title = getString(R.string.total_top_list);
                fragment = new TopThemeListFragment();
            } else if (type == 1) {
                title = getString(R.string.recent_hot_list);
                fragment = new RecentHotThemeListFragment();
            } else if (type == 2) {
                title = intent.getStringExtra("EXTRA_KEY_CATEGORY_TITLE");
                fragment = new CategoryThemeListFragment();
                Bundle bundle = new Bundle();
                // The fragment receives -1 when the intent lacks a category tag id.
                bundle.putInt("KEY_THEME_TYPE", intent.getIntExtra("EXTRA_KEY_CATEGORY_TAG_ID", -1));
                fragment.setArguments(bundle);
            } else if (type == 3) {
                title = intent.getStringExtra("EXTRA_KEY_BANNER_TITLE");
                fragment = new BannerThemeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_BANNER_ID", intent.getIntExtra("EXTRA_KEY_BANNER_ID", 0));
                fragment.setArguments(bundle);
            }
        }
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            // After recreation the fragment manager has already restored the list into
            // fragment_content, so that instance is reused instead of adding a second copy, and
            // the freshly built fragment is left unattached.
            if (fm.findFragmentById(R.id.fragment_content) instanceof BaseThemeListFragment) {
                themeListFragment = (BaseThemeListFragment) fm.findFragmentById(R.id.fragment_content);
            } else {
                themeListFragment = fragment;
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(R.id.fragment_content, fragment);
                transaction.commitAllowingStateLoss();
            }

            TitleBar.setTitle(this, title);
            TitleBar.setBackButton(this);
        } else {
            finish();
        }
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return themeListFragment;
    }

    @Override
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        return null;
    }
}
