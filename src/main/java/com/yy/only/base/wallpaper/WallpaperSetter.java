/*
 * Drives saving a wallpaper as a local theme: start shows a blocking progress dialog, then runs
 * the desktop-capture action when no name is set and the named action otherwise. Actions run on
 * the io scheduler, and results reach a WallpaperSubscriber on the main thread. Actions and
 * subscriber share this object's package-visible name, file name and callback. On a true result
 * the subscriber builds a screen-sized Stage, saves it into the theme directory, records the theme
 * and destroys the stage.
 */
package com.yy.only.base.wallpaper;

import android.content.Context;
import android.text.TextUtils;

import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.FileSource;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.diy.model.StageModel;

import java.io.File;
import java.util.HashSet;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WallpaperSetter {
    private Context mContext;
    private Stage mRenderer;

    String mWallpaperName;

    /**
     * Theme id and directory key; each save action sets it to "wallpaper-" plus the wallpaper
     * name.
     */
    String mFileName;

    private LockLoadingDialog mProgressDialog;

    Callback mCallback;

    public interface Callback {
        void onFailed();

        void onSucceeded(String themeId);
    }

    public WallpaperSetter(Context context) {
        mContext = context;
        // The dialog cannot be cancelled by the user, so only dismissProgress closes it.
        mProgressDialog = new LockLoadingDialog(mContext);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
    }

    public void setWallpaperName(String wallpaperName) {
        this.mWallpaperName = wallpaperName;
    }

    public String getWallpaperName() {
        return mWallpaperName;
    }

    public void start() {
        mProgressDialog.show();
        // A null or empty name selects desktop capture, and that action then sets the name itself.
        if (TextUtils.isEmpty(mWallpaperName)) {
            saveDesktopWallpaper();
        } else {
            saveNamedWallpaper();
        }
    }

    private void saveDesktopWallpaper() {
        runSaveTask(new SetWallpaperAction(this));
    }

    private void saveNamedWallpaper() {
        runSaveTask(new SaveNamedWallpaperAction(this));
    }

    /**
     * Creates the theme directories only when the directory is missing, so repeated calls are
     * harmless.
     */
    final void ensureFileExists() {
        String path = StoragePaths.getThemeDirFor(mFileName);
        File dir = new File(path);
        if (!dir.exists()) {
            StoragePaths.createThemeDirectories(mFileName);
        }
    }

    private void runSaveTask(Observable.OnSubscribe<Boolean> saveAction) {
        Observable.create(saveAction).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new WallpaperSubscriber(this));
    }

    final void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Must run after an action has set mFileName and mWallpaperName, since both feed the new
     * stage.
     */
    final void initRenderer() {
        int width = ScreenUtils.getScreenWidth();
        int height = ScreenUtils.getScreenHeight();
        mRenderer = new Stage(mContext, width, height);
        mRenderer.setThemeId(mFileName);
        mRenderer.resetWithTheme(mWallpaperName);
        mRenderer.setModified(true);
        mRenderer.setState(2);
    }

    /**
     * Needs initRenderer first; toModel queues bitmaps into the batch, and saveAll writes them
     * before the theme record is updated.
     */
    final void persistWallpaper() {
        HashSet fontSet = new HashSet<>();
        BitmapSaveBatch batch = new BitmapSaveBatch(
                new FileSource(StoragePaths.getThemeDirFor(mFileName)));
        StageModel model = (StageModel) mRenderer.toModel(
                batch,
                fontSet);
        batch.saveAll();
        ThemeDao.updateLocalTheme(ThemeManager.getInstance().createTheme(model, mFileName));
    }

    final void releaseRenderer() {
        if (mRenderer != null) {
            mRenderer.destroy();
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }
}
