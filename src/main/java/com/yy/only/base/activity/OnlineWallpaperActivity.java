/*
 * Hosts a WallpaperFragment built from this activity's launch extras and returns a wallpaper file
 * path to the caller as the activity result. When a page of wallpapers loads, one entry is picked
 * by an index from AdHelper. If the account's wallpaper sync already contains it, the activity
 * finishes at once with its path. Otherwise a download starts, and its completion object receives
 * this activity. Successful results from activities started here are passed back unchanged.
 */
package com.yy.only.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.WallpaperFragment;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.WallpaperModel;

import java.util.List;

public class OnlineWallpaperActivity extends BaseThemeActivity {
    /**
     * Set in onPageLoaded and read by isWallpaperUnlocked and finishWithWallpaper, so neither
     * should run before a page has loaded.
     */
    private String wallpaperId;
    private WallpaperModel wallpaper;
    private ImageView backButton;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_wallpaper);

        setContainerId(R.id.ll_container);

        initViews();
        // Skipped on recreation because the fragment manager restores the fragment already added;
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addWallpaperFragment();
        }
        bindBackButton();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.online_wallpaper);
    }

    private void addWallpaperFragment() {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction trans = fmgr.beginTransaction();
        WallpaperFragment wf = new WallpaperFragment();
        // The caller's intent extras are handed to the fragment unchanged, so they configure what
        // it loads.
        wf.setArguments(getIntent().getExtras());
        trans.add(R.id.fragment_container, wf);
        trans.commitAllowingStateLoss();
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        // This screen supplies neither a theme list nor a wallpaper list to the base class.
        return null;
    }

    @Override
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        return null;
    }

    @Override
    public void onPageLoaded(List<WallpaperModel> entates, List<AdManager.AdController> controllers, int mode, int offset) {
        // The returned value is used directly as an index into entates, so it must be below
        // entates.size(); a result of 3 picks the fourth wallpaper of the page.
        int mAdInterval = AdHelper.getAdInterval(mode, entates.size(), controllers.size());
        wallpaper = entates.get(mAdInterval);
        wallpaperId = wallpaper.getWallpaperId();
        // Prepare wallpaper
        if (isWallpaperUnlocked()) {
            finishWithWallpaper();
        } else {
            ServerApi.downloadWallpaper(this, wallpaper, new OnlineWallpaperLoadRunnable(this));
        }
    }

    private boolean isWallpaperUnlocked() {
        return AccountManager.getInstance().getWallpaperSync().containsWallpaper(wallpaperId);
    }

    final void finishWithWallpaper() {
        String path = AccountManager.getInstance().getWallpaperSync().getWallpaperPath(wallpaperId);
        // A null or empty path yields RESULT_CANCELED with no data, so EXTRA_OUT_WALLPAPER_PATH
        // reaches the caller only together with RESULT_OK.
        if (!TextUtils.isEmpty(path)) {
            Intent intent = getIntent();
            // The launching intent is reused as the result data, so the caller also gets its own
            // extras back next to the path.
            intent.putExtra("EXTRA_OUT_WALLPAPER_PATH", path);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result is ignored and this screen stays open; an OK result finishes it with
        // the child's data, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new OnlineWallpaperCloseListener(this));
    }
}
