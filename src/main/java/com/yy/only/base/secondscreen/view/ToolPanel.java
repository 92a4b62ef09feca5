/*
 * The tool panel: a FrameLayout holding the three tool rows, an ad container and a horizontal
 * strip of shortcut apps. onFinishInflate finds the children, binds each row (wiring this panel as
 * the brightness host and the tool-launch listener), and starts loading shortcuts.
 * setPanelCallback supplies the window view used for brightness and the dismiss action, so it
 * should be called before those features are used. Shortcut packages arrive from AppListManager
 * through an Rx observable delivered on the main thread, and ShortcutAdapter draws the list in
 * shortcutPackages by position.
 */
package com.yy.only.base.secondscreen.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.manager.AppListManager;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.PermissionHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 工具面板视图
 */
public class ToolPanel extends FrameLayout implements ToolLineThree.BrightnessHost, ToolLineTwo.ToolActionListener {

    /**
     * Destroyed in onToolLaunched when set; it is not assigned in the code shown.
     */
    AdManager.AdController adController;

    ToolLineOne lineModel;
    ToolLineTwo lineFunction;
    ToolLineThree lineBrightness;
    RelativeLayout adContainer;
    View collapseButton;
    RecyclerView shortcutList;
    View shortcutContainer;
    ShortcutAdapter shortcutAdapter = new ShortcutAdapter();
    /**
     * The synchronized wrapper makes single get, size and add calls atomic; a multi-step traversal
     * still needs the list's lock.
     */
    final List<String> shortcutPackages = Collections.synchronizedList(new ArrayList<String>());
    PanelCallback panelCallback;


    @Override
    public View getBrightnessView() {
        // Returns null until a callback is set, and ToolLineThree then leaves window brightness
        // alone.
        return panelCallback != null ? panelCallback.getPanelView() : null;
    }

    @Override
    public void onToolLaunched() {
        if (panelCallback != null) {
            panelCallback.dismissPanel();
        }
        if (adController != null) {
            adController.destroy();
        }
    }

    public ToolPanel(Context context) {
        super(context);
    }

    public ToolPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPanelCallback(PanelCallback callback) {
        this.panelCallback = callback;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before the shortcut load starts, because the result is shown in the
        // list set up there.
        bindViews();
        refreshShortcuts();
    }

    public void refreshShortcuts() {
        loadShortcutApps();

    }

    /**
     * 更新快捷应用列表的显示状态
     */
    public void updateShortcutVisibility() {
        // The strip is shown unless the preference was turned off; it reloads each time it is
        // shown.
        boolean showShortcutList = PreferenceHelper.getBoolean2(
                "PREFS_KEY_SHOW_SHORTCUT_LIST", true);
        if (!showShortcutList) {
            shortcutContainer.setVisibility(View.GONE);
        } else {
            shortcutContainer.setVisibility(View.VISIBLE);
            loadShortcutApps();
        }
    }

    private void bindViews() {
        lineModel = (ToolLineOne) findViewById(R.id.tool_line_model);
        lineFunction = (ToolLineTwo) findViewById(R.id.tool_line_function);
        lineBrightness = (ToolLineThree) findViewById(R.id.tool_line_brightness);
        adContainer = (RelativeLayout) findViewById(R.id.line_ad);
        collapseButton = findViewById(R.id.btn_collapse);
        shortcutContainer = findViewById(R.id.shortcut_app_container);
        shortcutList = (RecyclerView) findViewById(R.id.shortcut_app_list);
        shortcutList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        shortcutList.setAdapter(shortcutAdapter);
        shortcutList.addItemDecoration(new ShortcutSpacingDecoration(this));
        lineModel.bindViews();
        lineFunction.setActionListener(this);
        lineBrightness.bindBrightnessHost(this);
        collapseButton.setOnClickListener(new CollapseClickListener(this));
    }

    public void refreshLines() {
        lineModel.refreshStates();
        lineFunction.refreshTorchState();
        lineBrightness.refreshBrightnessState();
    }

    /**
     * 加载快捷应用列表
     */
    void loadShortcutApps() {
        // If the user never set the preference, the default follows usage-stats permission: recent
        // packages need that access, and suggested packages are used otherwise.
        boolean autoGetShortcutList = PreferenceHelper.getBoolean2(
                "PREFS_KEY_AUTO_SELECT_SHORTCUT_LIST", PermissionHelper.hasUsageStatsPermission(getContext()));
        (autoGetShortcutList
                ? AppListManager.getInstance().getRecentPackages()
                : AppListManager.getInstance().getSuggestedPackages())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ShortcutLoadCallback(this));
    }

    /**
     * Launches the shortcut app by starting its launch activity
     */
    void launchShortcut(String packageName) {
        // Packages without a launch activity produce a null intent and are ignored.
        Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from outside an
            // activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            LockScreenManager.getInstance().unlockAndLaunch(intent);
        }
    }

    /**
     * 更新广告横幅显示状态
     */
    public void updateAdBanner(boolean isCalledFromShowPanel) {
        if (adContainer == null) {
            return;
        }

        // A new ad is requested only for the show-panel path with second-screen ads enabled, and
        // only when the container is empty, so ads are not stacked; any other call empties the
        // container.
        if (isCalledFromShowPanel && ConfigManager.getInstance().isAdSecondScreenEnable()) {
            if (adContainer.getChildCount() == 0) {
                AdManager.AdRequest request = BaseApplication.getInstance().getAdManager().createSecondScreenAd(getContext(), new AdLoadListener(this),
                        new AdErrorListener(this));
                request.setAdCallback(new AdRequestCallback(this));
                // Asks for one ad; the listeners passed above receive the outcome.
                request.loadAds(1);
            }

        } else {
            adContainer.removeAllViews();
        }
    }



    class ShortcutAdapter extends RecyclerView.Adapter<ShortcutViewHolder> {
        @Override
        public ShortcutViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new ShortcutViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_shortcut_app, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ShortcutViewHolder viewHolder, int i) {
            String packageName = shortcutPackages.get(i);
            // fit() scales the icon to the ImageView's size, and RGB_565 uses 2 bytes per pixel
            // instead of the 4 of ARGB_8888.
            Picasso.with(getContext()).load(Uri.parse("pname:" + packageName)).fit().config(Bitmap.Config.RGB_565).into(viewHolder.iconView);
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared list, so the adapter must be notified after that
            // list changes.
            return shortcutPackages.size();
        }
    }

    class ShortcutViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        public ShortcutViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.app_image);
            // The listener gets both the holder and the panel so a click can be turned back into a
            // package.
            itemView.setOnClickListener(new ShortcutClickListener(this, ToolPanel.this));
        }
    }

    public interface PanelCallback {
        void dismissPanel();

        void collapsePanel();

        View getPanelView();
    }
}
