/*
 * Shows the wallpapers of one catalog and can also act as a picker that returns a file path to its
 * caller. onCreate supports only EXTRA_KEY_TYPE 0: it attaches or reuses a
 * CategoryWallpaperListFragment and finishes for any other type. When EXTRA_KEY_FROM_FLAG is 2,
 * onPageLoaded takes one wallpaper from the loaded page and downloads it when no local file
 * exists. returnSelectedWallpaper then sets the result and finishes.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.CategoryWallpaperListFragment;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.view.TitleBar;
import com.yy.only.diy.model.WallpaperModel;

import java.util.List;

public class WallpaperTypeActivity extends BaseThemeActivity {
    /**
     * Both selected fields are set only in the flag-2 branch of onPageLoaded and are read by
     * hasLocalWallpaper and returnSelectedWallpaper.
     */
    private WallpaperModel selectedWallpaper;
    private String selectedWallpaperId;
    private BaseWallpaperListFragment fragment;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_type_activity);
        setContainerId(R.id.root_container);
        BaseWallpaperListFragment fragment = null;
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("EXTRA_KEY_TYPE", 0);
            if (type == 0) {
                title = intent.getStringExtra("EXTRA_KEY_CATALOG_NAME");
                fragment = new CategoryWallpaperListFragment();
                Bundle bundle = new Bundle();
                // The catalog id is passed on as a string and is null when the intent lacks it.
                bundle.putString("KEY_WALLPAPER_TAG_ID", intent.getStringExtra("EXTRA_KEY_CATALOG_ID"));
                fragment.setArguments(bundle);
            }
        }
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            // Reuses a restored list fragment after recreation, so the container never gets two
            // copies.
            if (fm.findFragmentById(R.id.fragment_content) instanceof BaseWallpaperListFragment) {
                this.fragment = (BaseWallpaperListFragment) fm.findFragmentById(R.id.fragment_content);
            } else {
                this.fragment = fragment;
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
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        return fragment;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return null;
    }

    @Override
    public void onPageLoaded(List<WallpaperModel> wallpaperModels, List<AdManager.AdController> adList, int firstPosition, int lastPosition) {
        Intent intent = getIntent();
        // Flags other than 2, including the default 1, keep the base class's normal handling of a
        // loaded page.
        int flagCode = intent.getIntExtra("EXTRA_KEY_FROM_FLAG", 1);
        if (flagCode != 2) {
            super.onPageLoaded(wallpaperModels, adList, firstPosition, lastPosition);
        } else {
            // The index into wallpaperModels comes from AdHelper.getAdInterval, given the first
            // position and the sizes of the wallpaper and ad lists.
            int selectedPosition = AdHelper.getAdInterval(firstPosition, wallpaperModels.size(), adList.size());
            selectedWallpaper = wallpaperModels.get(selectedPosition);
            selectedWallpaperId = selectedWallpaper.getWallpaperId();
            if (hasLocalWallpaper()) {
                returnSelectedWallpaper();
            } else {
                // When no local file exists, the wallpaper is downloaded first, and a runnable
                // built with this activity is handed over for completion.
                ServerApi.downloadWallpaper(this, selectedWallpaper, new WallpaperTypeRefreshRunnable(this));
            }
        }
    }

    private boolean hasLocalWallpaper() {
        return AccountManager.getInstance().getWallpaperSync().hasLocalFile(selectedWallpaperId);
    }

    final void returnSelectedWallpaper() {
        String wallpaperPath = AccountManager.getInstance().getWallpaperSync().getWallpaperPath(selectedWallpaperId);
        if (!TextUtils.isEmpty(wallpaperPath)) {
            Intent intent = getIntent();
            // The path is written onto the starting intent, which is then returned as the result
            // data.
            intent.putExtra("EXTRA_OUT_WALLPAPER_PATH", wallpaperPath);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // A missing path still finishes the activity, but with RESULT_CANCELED and no data.
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }
}
