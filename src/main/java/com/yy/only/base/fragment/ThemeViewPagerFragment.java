/*
 * A pager fragment that shows theme previews mixed with ad pages and lets the user download,
 * install, apply, edit, share or unlock each theme. A tap on a page button goes to
 * openThemeOrUpgrade or startStageApply. openThemeOrUpgrade builds a ThemeDownloadTask, whose
 * numbered state machine downloads and installs the package, fetches missing typefaces, and ends
 * in a success, fail or cancel callback. Applying runs through an RxJava chain that ends in
 * onStageApplied, which switches the applied theme and sends the result intent to the hosting
 * activity. While a task runs, showProgress blocks touches on the activity window, and
 * hideProgress undoes that and drops the task reference.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.share.MiniProgramShare;
import com.yy.only.base.share.ThemeShareDialog;
import com.yy.only.base.share.ThemeShareDialog2;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.ThemeShareHistory;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.LockLoadingDialog;
import com.yy.only.base.view.LockLoadingView;
import com.yy.only.base.view.ProgressView;
import com.yy.only.base.view.ScrollableViewPager;
import com.yy.only.base.view.TapTouchListener;
import com.yy.only.diy.ThemeExtraInfo;
import com.yy.only.diy.model.StageModel;
import com.yy.only.diy.model.ThemeModel;
import com.yy.only.diy.model.ThemePackageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Needs the host activity to implement OnThemeActionListener for results to be delivered; every
 * use of callback checks it for null. setInitialPosition must be called before the view is
 * created, because onCreateView reads initialPosition only once.
 */
public class ThemeViewPagerFragment extends Fragment {

    public static final String KEY_THEME_PACKAGE_MODEL = "KEY_THEME_PACKAGE_MODEL";
    public static final String KEY_THEME_ID = "KEY_THEME_ID";
    public static final String KEY_SERVER_ID = "KEY_SERVER_ID";
    public static final String KEY_THEME_APPLIED = "KEY_THEME_APPLIED";
    public static final String KEY_THEME_MODIFIED = "KEY_THEME_MODIFIED";
    private static final String TAG = "ThemeViewPagerFragment";

    /**
     * Holds the last download task started; hideProgress sets it back to null, and
     * cancelPendingDownload uses it to tell whether a download is pending.
     */
    ScrollableViewPager viewPager;
    private ProgressView progressView;
    private ThemeDownloadTask downloadTask;
    OnThemeActionListener callback;
    /**
     * Subscription of the stage-apply chain, kept so onDetach can unsubscribe and stop a result
     * from reaching a detached fragment.
     */
    private Subscription subscription;

    private int initialPosition;
    /**
     * Taken from newInstance. When it is 2, pages show the remove button and hide the info button,
     * and the share dialog shows its upload button.
     */
    private int mode;
    PagerAdapter pagerAdapter;
    /**
     * Set by startStageApply. While it is true, finishApplying neither hides the progress nor
     * reports the pager as dismissed.
     */
    boolean applyInProgress;

    ThemeShareDialog shareDialog;

    MiniProgramShare miniProgramShare;

    public interface OnThemeActionListener {

        void onThemeIntent(Intent intent);

        void onLoaded();

        void onClose();

        void onThemePagerDismissed(ThemeViewPagerFragment fragment);
    }

    List<String> unlockedIds = new ArrayList<>();

    /**
     * Dialog for the typeface download step. It either asks before a large download (showPrompt)
     * or shows percent progress and a completion mark (setProgress).
     */
    class TypefaceDownloadDialog {
        Dialog dialog;

        View closeButton;
        TextView hintMessage;
        View cancelButton;
        TextView confirmButton;
        View actionContainer;
        TextView progressText;
        View downloadComplete;

        public TypefaceDownloadDialog(Context activity) {
            dialog = new Dialog(activity);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);

            View dialogView = LayoutInflater.from(activity).inflate(R.layout.theme_typefaces_download_dialog, null);
            dialog.setContentView(dialogView);

            // 设置宽度
            Window window = dialog.getWindow();
            // Width is the smaller of the screen width minus 30 px and the common popup width, so
            // the dialog fits narrow screens. The height wraps its content.
            window.setLayout(Math.min(ScreenUtils.getScreenWidth() - 30,
                            activity.getResources().getDimensionPixelSize(R.dimen.common_popup_width)),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            actionContainer = dialogView.findViewById(R.id.action_container);
            progressText = (TextView) dialogView.findViewById(R.id.typeface_progress);
            downloadComplete = dialogView.findViewById(R.id.download_complete);

            hintMessage = (TextView) dialogView.findViewById(R.id.hint_message);
            cancelButton = dialogView.findViewById(R.id.cancel);
            confirmButton = (TextView) dialogView.findViewById(R.id.confirm);

            closeButton = dialogView.findViewById(R.id.close);
            closeButton.setOnClickListener(new ThemeOpenClickListener(this, ThemeViewPagerFragment.this));
            // Sets the default mapping so setProgress shows its input unchanged until a narrower
            // range is set.
            setProgressRange(0, 100);
        }

        /**
         * Maps a 0–100 input into [minProgress, maxProgress]. With range 50..100, input 40 gives
         * 40*50/100+50 = 70%. A mapped value of 100 or more hides the text and shows the
         * completion view. Showing progress also brings back the close button and hides the prompt
         * buttons.
         */
        public void setProgress(int progress) {
            closeButton.setVisibility(View.VISIBLE);
            actionContainer.setVisibility(View.INVISIBLE);
            progress = progress * (maxProgress - minProgress) / 100 + minProgress;
            if (progress >= 100) {
                progressText.setVisibility(View.INVISIBLE);
                downloadComplete.setVisibility(View.VISIBLE);
            } else {
                progressText.setVisibility(View.VISIBLE);
                downloadComplete.setVisibility(View.INVISIBLE);
                progressText.setText(String.valueOf(progress) + "%");
            }
        }

        public void setProgressRange(int min, int max) {
            minProgress = min;
            maxProgress = max;
        }

        /**
         * Switches the dialog into question mode: the buttons and message show, and progress and
         * close are hidden. Each callback is wrapped in a click listener that also receives this
         * dialog.
         */
        public void showPrompt(String message, Runnable cancelCallback, Runnable confirmCallback) {
            actionContainer.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.INVISIBLE);
            downloadComplete.setVisibility(View.INVISIBLE);
            closeButton.setVisibility(View.INVISIBLE);

            hintMessage.setText(message);
            cancelButton.setOnClickListener(new ThemeRunClickListener(this, cancelCallback));
            confirmButton.setOnClickListener(new ThemeRunClickListener2(this, confirmCallback));
        }

        private int maxProgress;
        private int minProgress;

        public void dismiss() {
            dialog.dismiss();
        }

        public void show() {
            dialog.show();
        }

        public void cancel() {
            dialog.cancel();
        }

        public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
            dialog.setOnCancelListener(onCancelListener);
        }
    }

    /**
     * Copies both lists into the fragment's own lists. A null list is treated as empty.
     */
    public static ThemeViewPagerFragment newInstance(List<ThemePackageModel> initialThemes,
            List<AdManager.AdController> ttFeedAds, int mode) {
        ThemeViewPagerFragment fragment = new ThemeViewPagerFragment();
        if (initialThemes != null) {
            fragment.themePackages.addAll(initialThemes);
        }
        if (ttFeedAds != null) {
            fragment.adControllers.addAll(ttFeedAds);
        }
        fragment.mode = mode;
        return fragment;
    }

    public void setInitialPosition(int position) {
        this.initialPosition = position;
    }

    /**
     * Only valid after onCreateView, because viewPager is set there.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the activity does not implement the listener, callback stays null and results, load
        // and dismiss events are not delivered.
        if (activity instanceof OnThemeActionListener) {
            callback = (OnThemeActionListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Stops a stage-apply chain that is still running, so StageApplyCallback does not touch a
        // detached fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        callback = null;
    }

    /**
     * Both runnables are created with the fragment and hold a reference to it.
     */
    Runnable viewPagerRunnable = new ThemeViewPagerRunnable(this);
    Runnable adPositionRunnable = new AdPositionRunnable(this);

    /**
     * Reset to null by showAdFailure when no reward ad could be played.
     */
    Runnable pendingAction = null;

    LockLoadingDialog loadingDialog;

    boolean rewardVideoEnabled = false;

    /**
     * Runs one theme through download, install and typeface fetching as a state machine driven by
     * runStateMachine. A step that returns true yields: the loop stops until runStateMachine is
     * called again. Ends in state 11, which calls finish and moves to the terminal state 12.
     */
    class ThemeDownloadTask {
        final ThemeViewPagerFragment fragment = ThemeViewPagerFragment.this;
        boolean onWifi;
        int state;

        int requiredSize;
        int totalSize;

        /**
         * Request for the theme package, started in startDownload. It is cleared by cancel.
         */
        com.duowan.mobile.netroid.toolbox.d.a_2 downloadRequest;
        com.duowan.mobile.netroid.toolbox.d.a_2 typefaceRequest;
        TypefaceDownloadDialog dialog;

        Context context;
        ThemePackageModel themePackage;

        /**
         * downloadTheme passes the fragment's callbacks in this order: cancel, fail, success.
         * finish picks success or fail from stageLoaded.
         */
        Runnable successCallback;
        Runnable failCallback;
        Runnable cancelCallback;
        /**
         * downloadTheme fills this from hasStageModel. When it is true, startDownload skips the
         * package download and goes straight to fonts, and onDownloadComplete skips installation.
         */
        boolean openDiy;

        TypefaceManager typefaceManager;
        /**
         * Set by cancel, so code that runs after cancellation can check it.
         */
        boolean cancelled = false;

        /**
         * The typeface currently being fetched, used by cancel to stop that download through
         * typefaceManager.
         */
        int currentTypefaceId;

        boolean downloading = false;

        /**
         * True once the installed theme model is found in loadFonts. finish then reports success;
         * otherwise it reports failure.
         */
        boolean stageLoaded = false;

        public ThemeDownloadTask(Context context, ThemePackageModel themePackage, boolean openDiy, Runnable cancelCallback,
                                 Runnable failCallback, Runnable successCallback) {
            this.context = context;
            this.themePackage = themePackage;

            this.cancelCallback = cancelCallback;
            this.failCallback = failCallback;
            this.successCallback = successCallback;

            this.openDiy = openDiy;

            typefaceManager = TypefaceManager.getInstance(context);
        }

        /**
         * Stops whichever request is active, closes the prompt or progress dialog and runs the
         * cancel callback. It does not change state.
         */
        public void cancel() {
            cancelled = true;
            if (downloadRequest != null) {
                downloadRequest.d();
                downloadRequest = null;
            }
            if (typefaceRequest != null) {
                typefaceManager.cancelDownload(currentTypefaceId);
                typefaceRequest = null;
            }
            if (dialog != null) {
                dialog.dismiss();
            }
            if (cancelCallback != null) {
                cancelCallback.run();
            }
        }

        public void start() {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The Wi-Fi check decides the size limit in checkSize and loadFonts: 3 MB on Wi-Fi,
            // 500 KB otherwise.
            onWifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            state = 0;
            runStateMachine();
        }

        /**
         * Step order: 0 fetches the typeface list, 1 checks sizes, 2 downloads, 3 or 4 handle the
         * download result, 5 installs, 6 or 7 handle the install result, 8 loads fonts, 9 or 10
         * end the font step, and 11 finishes. Each non-yielding step sets the next state before
         * returning false, so the loop goes on right away.
         */
        final void runStateMachine() {
            boolean yield = false;
            while (!yield && (state != 12)) {
                switch (state) {
                    case 0:
                        yield = registerTypefaceListener();
                        break;
                    case 1:
                        yield = checkSize();
                        break;
                    case 2:
                        yield = startDownload();
                        break;
                    case 3:
                        yield = onDownloadComplete();
                        break;
                    case 4:
                        yield = onDownloadFailed();
                        break;
                    case 5:
                        yield = installTheme();
                        break;
                    case 6:
                        yield = proceedToFonts();
                        break;
                    case 7:
                        yield = onInstallFailed();
                        break;
                    case 8:
                        yield = loadFonts();
                        break;
                    case 9:
                        yield = finishWithoutFonts();
                        break;
                    case 10:
                        yield = onFontDownloadFailed();
                        break;
                    case 11:
                        finish();
                        state = 12;
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Font download failure is not fatal: a short toast is shown and finish still reports
         * success if the stage was loaded.
         */
        private boolean onFontDownloadFailed() {
            state = 11;
            ToastManager.getInstance().showToastText(context, context.getString(R.string.font_download_fail_tips),
                    Toast.LENGTH_SHORT);
            return false;
        }

        private boolean finishWithoutFonts() {
            state = 11;
            return false;
        }

        /**
         * Collects the theme's typefaces that are not yet available and adds up their sizes. If
         * none are missing, it goes to state 9. If the total is over the limit, it asks the user
         * first; otherwise it starts the downloads. Both of those paths yield. A theme model that
         * cannot be found leads to state 11 with stageLoaded false, so finish reports failure.
         */
        private boolean loadFonts() {
            ThemeModel theme = ThemeManager.getInstance().findThemeById(themePackage.getThemeID());
            if (theme == null) {
                state = 11;
                return false;
            }

            stageLoaded = true;
            Set<Integer> typefaceIds = theme.getStageModel().getTypefaceIdsSet();
            if (typefaceIds == null || typefaceIds.isEmpty()) {
                state = 9;
                return false;
            }

            ArrayList<Integer> typefaces = new ArrayList<>();
            boolean allAvailable = true;
            int totalSize = 0;
            ArrayList<Integer> ids = new ArrayList<>();
            ids.addAll(typefaceIds);
            for (int i = 0; i < ids.size(); i++) {
                int typefaceId = ids.get(i);
                if (!typefaceManager.isAvailable(typefaceId)) {
                    totalSize += typefaceManager.getFontSize(typefaceId);
                    typefaces.add(typefaceId);
                    allAvailable = false;
                }
            }
            if (allAvailable) {
                state = 9;
                return false;
            } else {
                // 3145728 is 3*1024*1024 and 512000 is 500*1024, the same limits that checkSize
                // uses.
                int maxSize = onWifi ? 3145728 : 512000;
                if (totalSize > maxSize) {
                    // This is the fragment's progress bar, not the dialog's. It is set to full
                    // before the prompt for large font downloads.
                    setProgress(100);
                    dialog = new TypefaceDownloadDialog(context);
                    dialog.setOnCancelListener(new ThemeCancelListener(this));
                    dialog.show();
                    // Converts bytes to megabytes for the prompt. For example, 4,194,304 bytes
                    // gives 4.0.
                    String message = String.format(context.getString(R.string.download_font_tips),
                            (float) totalSize / 1024 / 1024);
                    dialog.showPrompt(message, new ThemeDismissRunnable(this),
                            new ThemeApplyRunnable(this, totalSize, typefaces));
                } else {
                    downloadTypefaces(totalSize, typefaces);
                }
                return true;
            }
        }

        /**
         * Dismisses the dialog, then runs the success callback after setting progress to full if
         * the stage was loaded. Otherwise it runs the fail callback.
         */
        private void finish() {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (stageLoaded) {
                setProgress(100);
            }

            if (stageLoaded) {
                if (successCallback != null) {
                    successCallback.run();
                }
            } else {
                if (failCallback != null) {
                    failCallback.run();
                }
            }

            if (dialog != null) {
                dialog.dismiss();
            }
        }

        private boolean onInstallFailed() {
            state = 11;
            ToastManager.getInstance().showToastText(context, context.getString(R.string.theme_install_fail),
                    Toast.LENGTH_LONG);
            return false;
        }

        private boolean proceedToFonts() {
            state = 8;
            return false;
        }

        /**
         * Downloads the typefaces one at a time. The listener receives the index of the next
         * typeface and continues the chain. Once index passes the end of the list, state becomes 9
         * and the machine resumes.
         */
        final void downloadNextTypeface(final int totalProgress, final int totalSize, final ArrayList<Integer> typefaces,
                final int index) {
            if (index >= typefaces.size()) {
                state = 9;
                runStateMachine();
                return;
            }
            final int nextNext = index + 1;
            int typefaceId = typefaces.get(index);
            typefaceRequest = typefaceManager.requestDownload(typefaceId, new ThemeDownloadListener(this, totalProgress,
                    totalSize, typefaces, nextNext));
            currentTypefaceId = typefaceId;
            // When requestDownload returns null, the next typeface is still processed, posted on
            // the application handler rather than called directly.
            if (typefaceRequest == null) {
                // no download was started, go on with the next typeface
                BaseApplication.getInstance().getHandler().post(new ThemeProgressRunnable(this, totalProgress, totalSize, typefaces, nextNext));
            }
        }

        void downloadTypefaces(int totalSize, ArrayList<Integer> typefaces) {
            // The font download chain starts from a posted runnable on the application handler, so
            // it runs after the current call returns.
            BaseApplication.getInstance().getHandler().post(new ThemeLoadRunnable(this, totalSize, typefaces));
        }

        private boolean installTheme() {
            // Success moves on to fonts (6); failure shows the install error toast (7).
            if (ThemeInstaller.installTheme(themePackage, null, 2)) {
                state = 6;
            } else {
                state = 7;
            }
            return false;
        }

        private boolean onDownloadFailed() {
            state = 11;
            ToastManager.getInstance().showToastText(context, context.getString(R.string.theme_download_fail),
                    Toast.LENGTH_LONG);
            return false;
        }

        /**
         * A package that was already downloaded also lands here from startDownload, so
         * installation runs for it too.
         */
        private boolean onDownloadComplete() {
            DebugLog.info("downloadsuccess");
            if (openDiy) {
                state = 6;
            } else {
                state = 5;
            }
            return false;
        }

        private boolean startDownload() {
            if (openDiy) {
                state = 8;
                return false;
            }

            // The package file already on storage counts as downloaded, and no request or download
            // event is made.
            if (isDownloaded(themePackage.getThemeID())) {
                state = 3;
                return false;
            }

            recordDownloadEvent(themePackage.getThemeID());

            // Yields. The callback handed to the request receives this task and the context.
            downloadRequest = ServerApi.uploadThemeZip(themePackage.getThemeID(), themePackage.getDownloadUrl(),
                    new ThemeDownloadCallback(this, context));
            return true;
        }

        private void recordDownloadEvent(String themeID) {
            HashMap<String, String> params = new HashMap<>();
            params.put("theme_id", themeID);
            MobclickAgent.onEvent(context, "theme_download", params);
        }

        private boolean isDownloaded(String themeID) {
            File file = new File(StoragePaths.getThemePackageFile(themeID));
            return file.exists();
        }

        /**
         * Estimates the typeface size from the package's extra info, or as 10% of the package size
         * when there is none. For example, a package of 2,000,000 bytes with no extra info gives
         * 200,000, which is under the 512,000 limit off Wi-Fi. A size over the limit leaves
         * requiredSize at 0. Progress is set to 20 and the step moves to the download.
         */
        private boolean checkSize() {
            int typefaceSize;
            if (themePackage.getExtraInfo() != null) {
                typefaceSize = collectMissingTypefaces(themePackage.getExtraInfo().typefaceIds, null);
            } else {
                typefaceSize = (int) (themePackage.getSize() * 0.1f);
            }
            int packageSize = themePackage.getSize();
            int requiredSize;
            // 宽带下限制 3M, 非宽带限制 500k
            int maxSize = onWifi ? 3 * 1024 * 1024 : 500 * 1024;
            if (typefaceSize > maxSize) {
                requiredSize = 0;
            } else {
                requiredSize = typefaceSize;
            }

            setProgress(20);
            totalSize = packageSize;
            this.requiredSize = requiredSize;
            state = 2;
            return false;
        }

        /**
         * Returns the summed font size of the ids that are not available. A null id array gives 0.
         * Passing null for the list computes only the size.
         */
        private int collectMissingTypefaces(int[] typefaceIds, ArrayList<Integer> typefaces) {
            if (typefaceIds == null) {
                return 0;
            }

            int sum = 0;
            for (int typefaceId : typefaceIds) {
                if (!typefaceManager.isAvailable(typefaceId)) {
                    if (typefaces != null) {
                        typefaces.add(typefaceId);
                    }
                    int size = typefaceManager.getFontSize(typefaceId);
                    sum += size;
                }
            }
            return sum;
        }

        /**
         * Always yields: the machine waits after requesting the typeface list.
         */
        private boolean registerTypefaceListener() {
            typefaceManager.fetchTypefaceList(new ThemeLoadCallback(this));
            return true;
        }
    }

    /**
     * Returns true only if a task was pending. It needs an attached activity for the toast.
     */
    public boolean cancelPendingDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
            downloadTask = null;
            ToastManager.getInstance().showToastText(getActivity(), getActivity().getString(R.string.already_cancel_download), Toast.LENGTH_SHORT);
            return true;
        } else {
            return false;
        }
    }

    final ArrayList<ThemePackageModel> themePackages = new ArrayList<>();
    final ArrayList<AdManager.AdController> adControllers = new ArrayList<>();
    private AdManager.VideoAdLoader videoAdLoader;
    private ImageLoader imageLoader = new ImageLoader();
    /**
     * Holds the id that was applied before the latest switch. It is saved by clearAppliedTheme and
     * onStageApplied before they apply another theme.
     */
    String appliedThemeId = "NO_THEME_ID";
    private ImageView gameView;
    private AnimationDrawable gameAnimation = null;

    /**
     * Builds the pager at initialPosition, sets up sharing and the unlocked id list, and shows the
     * animated game entry only when the config enables it. The reward video flag is read here once
     * per view creation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theme_view_pager, container, false);

        viewPager = (ScrollableViewPager) view.findViewById(R.id.my_viewpager);
        progressView = (ProgressView) view.findViewById(R.id.theme_download_progress);

        setupAdapter();

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(initialPosition);
        viewPager.addOnPageChangeListener(new ThemePageChangeListener(this));

        setupMiniProgramShare();

        unlockedIds.addAll(ThemeManager.getInstance().getUnlockedThemeIds());

        gameView = (ImageView) view.findViewById(R.id.iv_game);
        if (ConfigManager.getInstance().isGameEnable()) {
            gameAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_game_list);
            gameView.setImageDrawable(gameAnimation);
            gameView.setOnClickListener(new ActivityClickListener(this));
        } else {
            gameView.setVisibility(View.GONE);
        }
        rewardVideoEnabled = ConfigManager.getInstance().isAdRewardVideoEnable();
        return view;
    }

    /**
     * 初始化分享信息
     */
    private void setupMiniProgramShare() {
        miniProgramShare = new MiniProgramShare(getContext());
        miniProgramShare.setListener(new ShareCallback(this));
    }

    private void setupAdapter() {
        pagerAdapter = new ThemePagerAdapter2(this);
        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Inflates one theme page. Every button gets a listener bound to the page position. Which
     * buttons are visible depends on whether this theme is the one currently applied.
     */
    View createThemeView(ViewGroup container, final int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        final String themeId = themePackage.getThemeID();

        ViewGroup itemView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.theme_view_pager_item,
                container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.large_thumbnail);

        View diyButton = itemView.findViewById(R.id.btn_diy_center);
        diyButton.setOnClickListener(new ThemeSelectClickListener(this, themeId, themePackage, position));

        View shareButton = itemView.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(new PositionClickListener(this, position));

        View downloadButton = itemView.findViewById(R.id.btn_apply_center);
        downloadButton.setOnClickListener(new ThemeDownloadClickListener(this, themeId, themePackage, position));

        View diyButton2 = itemView.findViewById(R.id.btn_diy_left);
        diyButton2.setOnClickListener(new ThemeApplyClickListener(this, themeId, themePackage, position));

        View resetPwdButton = itemView.findViewById(R.id.btn_reset_pwd);
        resetPwdButton.setOnClickListener(new ThemeItemClickListener(this, position));

        View applyButton = itemView.findViewById(R.id.btn_cancel_apply);
        applyButton.setOnClickListener(new RefreshClickListener(this));

        View vipFlag = itemView.findViewById(R.id.vip_flag);
        // The VIP mark stays until the theme has been shared, the same rule onThemeClick uses to
        // show the VIP share dialog.
        boolean showVipFlag = themePackage.isVip() && !ThemeShareHistory.getInstance().isShared(themePackage.getThemeID());
        int vipFlagVisibility = showVipFlag ? View.VISIBLE : View.INVISIBLE;
        vipFlag.setVisibility(vipFlagVisibility);

        View viewInfo = itemView.findViewById(R.id.view_info);
        viewInfo.setOnClickListener(new ThemeViewClickListener(this, position));
        int infoVisibility = (mode == 2 || themePackage.getExtraInfo() == null) ?
                View.GONE : View.VISIBLE;
        viewInfo.setVisibility(infoVisibility);

        View removeBtn = itemView.findViewById(R.id.remove_btn);
        removeBtn.setVisibility(mode == 2 ? View.VISIBLE : View.INVISIBLE);
        if (mode == 2) {
            removeBtn.setOnClickListener(new DeleteThemeClickListener(this, position));
        }

        LockLoadingView loadingView = (LockLoadingView) itemView.findViewById(R.id.thumbnail_loading);

        // Uses the remote thumbnail if the package has one, otherwise the local snapshot. The
        // local snapshot path is also passed separately to the loader.
        String thumbUrl = null;
        if (!TextUtils.isEmpty(themePackage.getThumbUrl())) {
            thumbUrl = themePackage.getThumbUrl();
        } else {
            thumbUrl = StoragePaths.getSnapshotPath(themePackage.getThemeID());
        }
        String thumbLocal = StoragePaths.getSnapshotPath(themeId);
        imageLoader.displayWithCallbacks(imageView, loadingView, null,
                TextUtils.isEmpty(thumbUrl) ? thumbLocal : thumbUrl, thumbLocal,
                new BlurImageLoadListener(this, loadingView, imageView, itemView), true);
        imageView.setOnTouchListener(new TapTouchListener(new RefreshRunnable(this)));

        // The applied theme shows the cancel-apply and centre DIY buttons. Any other theme shows
        // the left DIY and apply buttons.
        if (ThemeManager.getAppliedThemeId().equals(themeId)) {
            // current theme
            resetPwdButton.setVisibility(View.INVISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            diyButton.setVisibility(View.VISIBLE);
            diyButton2.setVisibility(View.INVISIBLE);
            downloadButton.setVisibility(View.INVISIBLE);
        } else {
            resetPwdButton.setVisibility(View.INVISIBLE);
            applyButton.setVisibility(View.INVISIBLE);
            diyButton.setVisibility(View.INVISIBLE);
            diyButton2.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
        }
        return itemView;
    }
    /**
     * Ad views are reused across page creations, and a View can have only one parent. The view is
     * removed from its old parent before being wrapped and centred in a new RelativeLayout.
     */
    View createAdView(ViewGroup container, int position) {
        AdManager.AdController adController = adControllers.get(position);
        View adView = adController.getView();
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adController.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adController.show();
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout.addView(adView, lp);
        return relativeLayout;
    }

    /**
     * Only closes the pager when no stage apply is running, hiding the progress and notifying the
     * host.
     */
    final void finishApplying() {
        if (!applyInProgress) {
            hideProgress();
            if (callback != null) {
                callback.onThemePagerDismissed(this);
            }
        }
    }

    /**
     * Does nothing if the package has no extra info. Empty author or title rows are hidden. Size
     * is shown in MB with two decimals, so 3,145,728 bytes shows as "3.00MB". The popup is placed
     * at the top right, 20 dp from the edge and 40 dp plus the status bar height from the top.
     */
    void showInfoPopup(View anchor, int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        ThemeExtraInfo extraInfo = themePackage.getExtraInfo();
        if (extraInfo == null) {
            return;
        }

        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.theme_info_popup, null);
        View themeAuthorParent = popupView.findViewById(R.id.author_container);
        if (TextUtils.isEmpty(extraInfo.author)) {
            themeAuthorParent.setVisibility(View.GONE);
        } else {
            themeAuthorParent.setVisibility(View.VISIBLE);
            TextView themeAuthor = (TextView) themeAuthorParent.findViewById(R.id.author);
            themeAuthor.setText(extraInfo.author);
        }

        View themeTitleParent = popupView.findViewById(R.id.title_container);
        if (TextUtils.isEmpty(extraInfo.title)) {
            themeTitleParent.setVisibility(View.GONE);
        } else {
            themeTitleParent.setVisibility(View.VISIBLE);
            TextView themeTitle = (TextView) themeTitleParent.findViewById(R.id.title);
            themeTitle.setText(extraInfo.title);
        }

        TextView themeSize = (TextView) popupView.findViewById(R.id.theme_size);
        float packageSize = themePackage.getSize() / 1024f / 1024f;
        themeSize.setText(String.format("%.2fMB", packageSize));

        TextView typefaceHint = (TextView) popupView.findViewById(R.id.theme_typeface);
        boolean typefaceAvailable = TypefaceManager.getInstance(getActivity()).areAllAvailable(extraInfo.typefaceIds);
        typefaceHint.setText(typefaceAvailable ? R.string.noneed_download_typeface : R.string.need_download_typeface);

        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int marginRight = ScreenUtils.dipToPx(20f);
        int marginTop = ScreenUtils.dipToPx(40f) + ScreenUtils.getStatusBarHeight();
        popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.RIGHT, marginRight, marginTop);
    }

    /**
     * Same path as downloadAndApplyAt; only the openDiy flag passed on differs.
     */
    void openDiyAt(int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        openThemeOrUpgrade(themePackage, true);
    }

    void downloadAndApplyAt(int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        openThemeOrUpgrade(themePackage, false);
    }

    /**
     * Saves the current id and then applies "NO_THEME_ID". Refreshing the adapter rebuilds pages
     * so no page shows the applied-theme buttons.
     */
    final void clearAppliedTheme() {
        appliedThemeId = ThemeManager.getAppliedThemeId();
        ThemeManager.applyTheme("NO_THEME_ID");
        pagerAdapter.notifyDataSetChanged();
    }

    void applyStagedThemeAt(int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        startStageApply(themePackage);
    }

    /**
     * The close button only cancels the dialog. The unlock button goes through
     * DialogCancelRefreshListener. The dialog is fixed at 324 by 245 dp.
     */
    final void showRewardVideoDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_tt_video_ad, null);
        Dialog dialog = new Dialog(getContext(), R.style.appDialog);
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogCancelListener(this, dialog));
        view.findViewById(R.id.iv_unlock).setOnClickListener(new DialogCancelRefreshListener(this, dialog));
        TextView tip = (TextView) view.findViewById(R.id.tv_tip);
        tip.setText("看一段广告永久解锁该主题");
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.drawable.bg_tt_video_dialog);
        window.setLayout(ScreenUtils.dipToPx(324f), ScreenUtils.dipToPx(245f));
        dialog.show();
    }

    /**
     * The loader and its callback are created on the first call, with that call's themeId. Later
     * calls reuse the same loader and only call show().
     */
    void loadRewardAd(String themeId) {
        if (videoAdLoader == null) {
            videoAdLoader = BaseApplication.getInstance().getAdManager().
                    createRewardVideoAd(getActivity(), new AdRewardCallback(this, themeId));
        }
        videoAdLoader.show();
    }

    /**
     * The unlock button of the reward video dialog: plays the reward ad for the theme on screen.
     */
    final void onCancelRefresh() {
        // The result of AdHelper.getAdInterval, computed from the current pager index and both
        // list sizes, is used as the index into themePackages.
        int position = AdHelper.getAdInterval(viewPager.getCurrentItem(), themePackages.size(), adControllers.size());
        loadRewardAd(themePackages.get(position).getThemeID());
    }

    /**
     * No reward ad could be shown, so the pending action is dropped and the theme stays locked.
     */
    final void showAdFailure() {
        pendingAction = null;
        showToastById(R.string.ad_unavailable);
    }

    /**
     * Requires loadRewardAd to have run first, since videoAdLoader is created only there.
     */
    final void releaseRewardAd() {
        videoAdLoader.release();
    }

    /**
     * A VIP theme that has not been shared opens the VIP share dialog and stops. Otherwise the
     * session share record is cleared and the normal share dialog opens.
     */
    public void onThemeClick(int position) {
        ThemePackageModel themePackage = themePackages.get(position);
        boolean vipTheme = themePackage.isVip();
        boolean showVipPopup = vipTheme && !ThemeShareHistory.getInstance().isShared(themePackage.getThemeID());
        if (showVipPopup) {
            showThemeShare(themePackage);
            return;
        }
        ThemeShareHistory.getInstance().removeSessionShare(themePackage.getThemeID());
        showShareDialog(themePackage);
    }

    /**
     * One dialog is created lazily and reused, with its package and buttons refreshed on each
     * call. It does nothing when the fragment is not attached.
     */
    private void showShareDialog(final ThemePackageModel themePackage) {
        if (isAdded() && getActivity() != null) {
            if (shareDialog == null) {
                shareDialog = new ThemeShareDialog(getActivity());
                shareDialog.setListener(miniProgramShare);
            }
            shareDialog.setThemePackage(themePackage);
            if (mode == 2) {
                shareDialog.showUploadButton();
            } else {
                shareDialog.hideUploadButton();
            }
            shareDialog.setSendThemeButtonVisible(true);
            shareDialog.showDialog();
        }
    }

    private void openThemeOrUpgrade(ThemePackageModel themePackage, boolean openDiy) {
        // A package whose minVersion is above 5 is not downloaded; an upgrade dialog is shown
        // instead.
        if (themePackage.getExtraInfo() != null && themePackage.getExtraInfo().minVersion > 5) {
            // 主题版本高
            Log.v(TAG, "theme version is larger than app version, forceUpgrade");
            showUpgradeDialog();
        } else {
            boolean hasStageModel = hasStageModel(themePackage);
            downloadTheme(themePackage, hasStageModel, openDiy);
        }
    }

    /**
     * Falls back to the application context when detached, so the task can still show toasts.
     * state 0 always yields, so start returns right after requesting the typeface list and the
     * progress bar is shown before any later step.
     */
    private void downloadTheme(ThemePackageModel themePackage, boolean hasStageModel, boolean openDiy) {
        ContextWrapper context = getActivity();
        if (context == null) {
            context = BaseApplication.getInstance();
        }
        downloadTask = new ThemeDownloadTask(context, themePackage, hasStageModel, new ShowProgressRunnable(this),
                new ReloadRunnable(this), new ApplyThemeRunnable(this, themePackage, openDiy));
        downloadTask.start();

        showProgress();
    }

    /**
     * True when an installed theme with a stage model exists. The task takes this as its openDiy
     * flag and skips the package download and install.
     */
    private boolean hasStageModel(ThemePackageModel themePackage) {
        ThemeModel theme = ThemeManager.getInstance().findThemeById(themePackage.getThemeID());
        return theme != null && theme.getStageModel() != null;
    }

    final void hideProgressView() {
        hideProgress();
    }

    final void dismissProgress() {
        hideProgress();
    }

    /**
     * Called with the theme ready: progress is hidden first, then either the DIY editor opens or
     * the stage apply starts.
     */
    void dispatchTheme(ThemePackageModel themePackage, boolean openDiy) {
        hideProgress();
        if (openDiy) {
            launchDiy(themePackage);
        } else {
            startStageApply(themePackage);
        }
    }

    /**
     * Returns without action when the id is empty or the theme is not installed. Otherwise it
     * opens the editor, records the edit event and closes the pager through finishApplying.
     */
    private void launchDiy(ThemePackageModel themePackage) {
        if (themePackage == null || TextUtils.isEmpty(themePackage.getThemeID()) ||
                ThemeManager.getInstance().findThemeById(themePackage.getThemeID()) == null) {
            return;
        }

        DiyLaunchUtils.startDiy(getActivity(), 1, themePackage.getThemeID(), themePackage, true);
        ThemeEventTracker.getInstance().trackThemeEdit(getActivity(), themePackage.getThemeID());

        finishApplying();
    }

    /**
     * applyInProgress is set before the chain so finishApplying waits for the result. The first
     * map runs on the calling thread, the second on the IO scheduler, and the subscriber on the
     * main thread. The subscription is kept for onDetach.
     */
    private void startStageApply(ThemePackageModel themePackage) {
        applyInProgress = true;
        if (themePackage != null) {
            subscription = Observable.just(themePackage)
                    .map(new ThemeToStageFunc(this))
                    .observeOn(Schedulers.io())
                    .map(new StageIdentityFunc(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StageApplyCallback(this, themePackage));
        }

    }

    /**
     * Runs on the main thread from the apply chain. It saves the old id, applies the new stage's
     * theme and sends the result intent. The adapter is refreshed 1500 ms later through a Handler
     * bound to this thread's looper.
     */
    void onStageApplied(StageModel stage, ThemePackageModel themePackage) {
        appliedThemeId = ThemeManager.getAppliedThemeId();
        ThemeManager.applyTheme(stage.getThemeID());
        returnThemeResult(themePackage);
        Handler handler = new Handler();
        handler.postDelayed(new AdapterRefreshRunnable(this), 1500);
    }

    /**
     * No scheduler is set, so the subscribe body runs on the calling thread. The progress action
     * runs before it through doOnSubscribe.
     */
    void saveWallpaperFor(String themeId) {
        Observable.create(new WallpaperSaveSubscribe(this, themeId))
                .doOnSubscribe(new ProgressShowAction(this))
                .subscribe(new WallpaperSetResultAction(this));
    }

    final void showToastById(int id) {
        ToastManager.getInstance().showToast(getContext(), id, Toast.LENGTH_SHORT);
    }

    /**
     * Marks the result as applied and not modified, and also passes the package and its ids. It is
     * dropped if no listener is attached.
     */
    private void returnThemeResult(ThemePackageModel themePackage) {
        Intent data = new Intent();
        data.putExtra(KEY_THEME_PACKAGE_MODEL, themePackage);
        data.putExtra(KEY_THEME_ID, themePackage.getThemeID());
        data.putExtra(KEY_SERVER_ID, themePackage.getServerID());
        data.putExtra(KEY_THEME_APPLIED, true);
        data.putExtra(KEY_THEME_MODIFIED, false);
        if (callback != null) {
            callback.onThemeIntent(data);
        }
    }

    private void showThemeShare(final ThemePackageModel themePackage) {
        new ThemeShareDialog2(getActivity(), themePackage).showDialog();
    }

    /**
     * The progress text is hidden because the dialog only offers cancel and confirm. Confirm goes
     * to UpgradeConfirmListener with this dialog.
     */
    private void showUpgradeDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.package_upgrade_dialog, null);
        dialog.setContentView(dialogView);

        View cancelAction = dialogView.findViewById(R.id.cancel);
        View confirmAction = dialogView.findViewById(R.id.confirm);
        TextView progressView = (TextView) dialogView.findViewById(R.id.progress);
        View actionContainer = dialogView.findViewById(R.id.action_container);

        progressView.setVisibility(View.INVISIBLE);

        cancelAction.setOnClickListener(new DialogCloseListener(this, dialog));
        confirmAction.setOnClickListener(new UpgradeConfirmListener(this, dialog));

        dialog.show();
    }

    /**
     * Blocks all touches on the activity window while a task runs. hideProgress must clear the
     * flag, or the screen stays unresponsive.
     */
    void showProgress() {
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressView.setVisibility(View.VISIBLE);
            progressView.reset();
        }
    }

    /**
     * Clears downloadTask even when detached, so a later cancelPendingDownload returns false.
     */
    private void hideProgress() {
        if (getActivity() != null && isAdded()) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            progressView.setVisibility(View.INVISIBLE);
            progressView.reset();
        }
        downloadTask = null;
    }

    /**
     * Null-checked because the download task may call this before onCreateView has set
     * progressView.
     */
    public void setProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (miniProgramShare != null) {
            miniProgramShare.cancel();
        }

        // Clearing the drawable and its callback detaches the animation from the view, so the
        // frames no longer hold it.
        gameView.setImageDrawable(null);
        if (gameAnimation != null) {
            gameAnimation.setCallback(null);
            gameAnimation = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // gameAnimation is non-null only when the game entry is enabled, so the animation runs
        // only while the fragment is resumed.
        if (gameAnimation != null) {
            gameAnimation.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (gameAnimation != null) {
            gameAnimation.stop();
        }
    }
}
