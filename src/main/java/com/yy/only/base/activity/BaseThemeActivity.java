/*
 * Hosts the theme and wallpaper list screens and opens a full-screen pager on top of them when an
 * item is picked. onThemeSelected and onPageLoaded hide every child of the container and add a
 * tagged pager fragment. The dismiss callbacks, or a back press routed through
 * closePagerIfShowing, show the children again, remove the pager and report its last position to
 * the list fragment. Theme results from other screens or the pager go through handleThemeIntent,
 * which starts the lock service and may preload a video ad. applyThemeResult then picks one
 * follow-up: score dialog, share upload, phone-case popup, ad or wallpaper share. Subclasses must
 * call setContainerId after setting their layout and supply both list fragments.
 */
package com.yy.only.base.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.accessibility.AutoFixActivity;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.ThemeShareFragment;
import com.yy.only.base.fragment.ThemeViewPagerFragment;
import com.yy.only.base.fragment.WallpaperViewPagerFragment;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AppUtils2;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.DialogUtils;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ThemeUseRecorder;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.base.view.PhoneCaseAdWindow;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;
import com.yy.only.diy.model.WallpaperModel;

import java.io.File;
import java.util.List;

import org.apache.http.util.TextUtils;

public abstract class BaseThemeActivity extends BasicActivity implements BaseThemeListFragment.ThemeListCallback,
        BaseWallpaperListFragment.OnPageLoadedListener, ThemeShareFragment.ThemeShareListener,
        ThemeViewPagerFragment.OnThemeActionListener, WallpaperViewPagerFragment.PagerListener {

    /**
     * Set by handleThemeIntent to the latest non-null result intent, whether or not it carried an
     * applied or modified flag.
     */
    Intent lastIntent;
    /**
     * Created in onCreate by initShareHelper and cancelled in onDestroy; also handed to the
     * phone-case popup as its share listener.
     */
    MiniProgramShare shareHelper;
    private ViewGroup container;
    /**
     * Stays 0 until setContainerId runs; pager fragments are added into this id even when
     * container is null.
     */
    private int containerId;

    private LockLoadingDialog loadingDialog;

    /**
     * Must run after the layout is set, or findViewById returns null and the hide/show loops in
     * the pager callbacks are skipped.
     */
    protected void setContainerId(int id) {
        this.containerId = id;
        this.container = (ViewGroup) findViewById(id);
    }

    /**
     * Built with this activity when the instance is created, so it exists before onCreate
     * registers it.
     */
    private BroadcastReceiver lockScreenReceiver = new ThemeReceiver(this);
    /**
     * applyThemeResult shows the preloaded ad only when this is true and adRequest is non-null.
     */
    boolean adApplied = false;
    /**
     * Replaced by a new loader each time handleThemeIntent sees an applied or modified theme with
     * ads enabled.
     */
    private AdManager.VideoAdLoader adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.ACTION_SHOW_LOCKSCREEN");
        filter.addAction("com.yy.only.ACTION_REUQEST_FINISH_LOCK_SCREEN_ACTIVITY");
        // Paired with the unregister in onDestroy; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        registerReceiver(lockScreenReceiver, filter);
        initShareHelper();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(lockScreenReceiver);
        if (shareHelper != null) {
            shareHelper.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        /**
         * if show ThemeViewPagerFragment, close fragment
         */
        if (closePagerIfShowing()) {
            // closePagerIfShowing also returns true when it only cancelled a download, so that
            // back press is consumed and the pager stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Children are hidden rather than removed, so the list keeps its state and can simply be made
     * visible again on dismiss.
     */
    @Override
    public void onThemeSelected(List<ThemePackageModel> packageModels,
                                List<AdManager.AdController> ads,
                                int themePosition,
                                int adPosition) {
        // hide others in container
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        // show theme viewpager
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        ThemeViewPagerFragment fragment = ThemeViewPagerFragment.newInstance(
                packageModels, ads, adPosition);
        // Set before commit so the pager opens at the picked theme; adPosition is passed
        // separately to newInstance.
        fragment.setInitialPosition(themePosition);
        // The tag is the key closePagerIfShowing uses to find this pager.
        transaction.add(containerId, fragment,
                "THEME_VIEW_PAGER_FRAGMENT_TAG");
        // commitAllowingStateLoss lets the transaction run even after state was saved, at the cost
        // of the change being lost if the activity is later restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Wallpaper counterpart of onThemeSelected, using its own tag so closePagerIfShowing can tell
     * the two pagers apart.
     */
    @Override
    public void onPageLoaded(List<WallpaperModel> wallpaperModels,
                             List<AdManager.AdController> ads,
                             int wallpaperPosition,
                             int adPosition) {
        // hide others in container
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        // show wallpaper viewpager
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        WallpaperViewPagerFragment fragment = WallpaperViewPagerFragment
                .newInstance(wallpaperModels, ads, adPosition);
        fragment.setInitialPosition(wallpaperPosition);
        transaction
                .add(containerId, fragment, "WALLPAPER_VIEW_PAGER_FRAGMENT_TAG");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called by the pager itself and by closePagerIfShowing; fragment may be null, in which case
     * only visibility is restored and the list gets -1.
     */
    @Override
    public void onThemePagerDismissed(ThemeViewPagerFragment fragment) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }

        // notify ThemeListFragment update position
        BaseThemeListFragment fragment2 = getThemeListFragment();
        // Stays -1 when no pager fragment is given, and that value is passed on to onPositionSelected.
        int position = -1;

        // close ThemeViewPagerFragment
        FragmentManager fragmentManager = getSupportFragmentManager();

        // show ListFragment at current position;
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();

            // get current
            position = fragment.getCurrentPosition();
        }

        if (fragment2 != null) {
            // Skipped when the subclass returns no list fragment.
            fragment2.onPositionSelected(position);
        }
    }

    /**
     * The wallpaper pager's dismiss path, mirroring onThemePagerDismissed.
     */
    @Override
    public void onWallpaperPagerDismissed(WallpaperViewPagerFragment fragment) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        // notify WallpaperListFragment update position
        BaseWallpaperListFragment fragment2 = getWallpaperListFragment();
        int position = -1;

        // close WallpaperViewPagerFragment
        FragmentManager fragmentManager = getSupportFragmentManager();

        // show ListFragment at current position;
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();

            // get current
            position = fragment.getCurrentPosition();
        }

        if (fragment2 != null) {
            // The wallpaper list is told through onPageChanged, not onPositionSelected.
            fragment2.onPageChanged(position);
        }
    }

    @Override
    public void onShareFragmentAttached(ThemeShareFragment fragment) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child != null) {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        // close ThemeShareFragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these three request codes are routed to the theme handler; super still runs for
        // every code so FragmentActivity can forward results to fragments.
        if (requestCode == 9 || requestCode == 1 || requestCode == 2) {
            handleThemeIntent(data);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The theme pager is checked before the wallpaper pager. A pending download is cancelled first
     * and the pager stays; only a later call closes it. For example, a back press during a theme
     * download cancels it, and the next one dismisses the pager. Returns false only when neither
     * pager is present.
     */
    protected boolean closePagerIfShowing() {
        ThemeViewPagerFragment fragment = (ThemeViewPagerFragment) getSupportFragmentManager()
                .findFragmentByTag("THEME_VIEW_PAGER_FRAGMENT_TAG");
        if (fragment != null) {
            if (fragment.cancelPendingDownload()) {
                return true;
            }
            onThemePagerDismissed(fragment);
            return true;
        }

        WallpaperViewPagerFragment fragment2 = (WallpaperViewPagerFragment) getSupportFragmentManager()
                .findFragmentByTag("WALLPAPER_VIEW_PAGER_FRAGMENT_TAG");
        if (fragment2 != null) {
            if (fragment2.cancelDownload()) {
                return true;
            }
            onWallpaperPagerDismissed(fragment2);
            return true;
        }
        return false;
    }

    @Override
    public void onThemeIntent(Intent data) {
        handleThemeIntent(data);
    }

    @Override
    public void onResult(Intent data) {
        handleThemeIntent(data);
    }

    /**
     * A null intent is ignored. Either flag alone is enough to continue.
     */
    private void handleThemeIntent(Intent data) {
        if (data != null) {
            lastIntent = data;
            boolean modified = data.getBooleanExtra("KEY_THEME_MODIFIED", false);
            boolean applied = data.getBooleanExtra("KEY_THEME_APPLIED", false);
            if (applied || modified) {
                // When the auto-fix flow is allowed for this key it is started instead of the
                // locker service.
                if (AutoFixActivity.isAutoFixAllowed("KEY_AUTO_FIX_FIRST_APPLY_THEME")) {
                    AutoFixActivity.startWithType("KEY_AUTO_FIX_FIRST_APPLY_THEME", true);
                } else {
                    LockScreenUtils.startLockerService(this);
                }

                if (ConfigManager.getInstance().isAdApplyAfterEnable()) {
                    adRequest = BaseApplication.getInstance().getAdManager()
                            .createFullScreenVideoAd(this, new AdStateListener(this));
                    adRequest.load();
                }
            }
        }
    }

    /**
     * data must be non-null; it is read without a check. At most one follow-up runs, in priority
     * order: score dialog, share upload, then, for an applied theme, phone-case popup, preloaded
     * ad or wallpaper share.
     */
    final void applyThemeResult(Intent data) {
        boolean modified = data.getBooleanExtra("KEY_THEME_MODIFIED", false);
        boolean applied = data.getBooleanExtra("KEY_THEME_APPLIED", false);
        boolean showScreenRefresh = false;
        boolean shareThemePackage = false;
        boolean sharePhoneCase = false;

        boolean isPhoneCaseSwitch = ConfigManager.getInstance().isPhoneCaseAfterApplySwitch();
        String tid = data.getStringExtra("KEY_THEME_ID");

        if (applied) {
            showScreenRefresh = DialogUtils.shouldShowScoreDialog();
            // The phone-case popup is only considered when no score dialog is due and the config
            // switch is on.
            sharePhoneCase = !showScreenRefresh && isPhoneCaseSwitch;
            shareThemePackage = PreferenceHelper.getBoolean2("PREFERENCE_DID_SHAREUPLOAD", false);
            // True only for a modified theme whose share-upload preference is still unset; for
            // example modified=true and preference false gives true. Only computed when applied.
            shareThemePackage = modified && !shareThemePackage;
            // Sent for every applied theme, carrying this app's package name.
            Intent intent = new Intent("com.yy.only.ACTION_APPLY_THEME_UNUSE");
            intent.putExtra("packageName", BaseApplication.getInstance().getPackageName());
            BaseApplication.getInstance().sendBroadcast(intent);
            // Only unmodified themes with a package model that the theme sync list does not
            // already contain are added to the collection.
            if (!modified) {
                ThemePackageModel packageModel = (ThemePackageModel) data.getSerializableExtra("KEY_THEME_PACKAGE_MODEL");
                boolean had = AccountManager.getInstance().getThemeSync().containsTheme(tid);
                if (packageModel != null && !had) {
                    AccountManager.getInstance().getCollectionSync().addTheme(packageModel);
                    // A server ID of -1 skips recording, as does AppUtils2.shouldRecordApply
                    // returning false.
                    if (packageModel.getServerID() != -1L && AppUtils2.shouldRecordApply()) {
                        // theme from the server: record the apply
                        ThemeUseRecorder.getInstance().recordApply(tid, packageModel.getServerID());
                    }
                }
            }
        }

        // Example: applied, score dialog due and modified gives only the score dialog;
        // shareThemePackage is not acted on.
        if (showScreenRefresh) {
            BaseApplication.getInstance().getHandler().postDelayed(new ScreenRefreshRunnable(this),
                    10L);
        } else if (shareThemePackage) {
            // 分享
            BaseApplication.getInstance().getHandler().postDelayed(new ShareUploadRunnable(this, tid),
                    10L);
        } else if (applied) {
            AdManager adManager = BaseApplication.getInstance().getAdManager();
            if (sharePhoneCase) {
                showPreviewPopup(data);
            } else if (ConfigManager.getInstance().isAdApplyAfterEnable() && adManager != null) {
                if (adRequest != null && adApplied) {
                    adRequest.show();
                }
            } else {
                BaseApplication.getInstance().getHandler().postDelayed(
                        new WallpaperShareRunnable(this, data, tid),
                        10L);
            }
        }
    }

    /**
     * An empty theme id stops here. A cached banner image is used when present; otherwise the
     * theme's stage model is rendered from its theme directory. The method returns silently if the
     * theme is unknown or no bitmap results.
     */
    private void showPreviewPopup(Intent data) {
        String tid = data.getStringExtra("KEY_THEME_ID");
        if (TextUtils.isEmpty(tid)) {
            return;
        }

        String previewPath = StoragePaths.getBannerCasePath(tid);
        Bitmap adPreview = null;
        if (new File(previewPath).exists()) {
            // decodeFile returns null for an undecodable file, which the null check below catches.
            adPreview = BitmapFactory.decodeFile(previewPath);
        } else {
            BitmapLoader bitmapLoader = new BitmapLoader(StoragePaths.getThemeDirFor(tid));
            ThemeModel model = ThemeManager.getInstance().findThemeById(tid);
            if (model == null) {
                return;
            }
            adPreview = Stage.renderModelBitmap(this, model.getStageModel(), bitmapLoader, true);
        }

        if (adPreview == null) {
            return;
        }

        PhoneCaseAdWindow popView = new PhoneCaseAdWindow(this, tid);
        popView.setAdBitmap(adPreview);
        popView.setShareListener(shareHelper);
        // Placed at offset 0,0 in the decor view's window with no gravity.
        popView.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void initShareHelper() {
        shareHelper = new MiniProgramShare(this);
        // The callback is bound to this activity.
        shareHelper.setListener(new BaseThemeShareCallback(this));
    }

    /**
     * The dialog is created lazily and reused across calls; touches outside it do not cancel it.
     */
    @Override
    public void onLoaded() {
        if (loadingDialog == null) {
            loadingDialog = new LockLoadingDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    @Override
    public void onClose() {
        // Only a showing dialog is dismissed and dropped, so the next onLoaded creates a fresh
        // one.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * May return null; the dismiss callbacks then skip notifying the list.
     */
    protected abstract BaseThemeListFragment getThemeListFragment();

    protected abstract BaseWallpaperListFragment getWallpaperListFragment();
}
