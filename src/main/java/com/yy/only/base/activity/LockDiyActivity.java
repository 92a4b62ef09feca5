/*
 * Hosts the lock-screen DIY editor. onCreate reads the element type to edit and its content type
 * from the intent, binds and measures the views, wires the clicks, and builds a LockDiyController
 * whose stage view goes into the stage container. Button taps and back presses become numbered
 * steps passed to the controller's goToStep. A slide-in menu container shows panels picked through
 * currentType. contentType decides which buttons appear and which property panel opens;
 * currentType starts equal to it and returns to it when the menu closes.
 */
package com.yy.only.base.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.BlurBackgroundElement;
import com.yy.only.base.editor.LockDiyController;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.AnimationUtil;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ThemeBitmapCache;

public class LockDiyActivity extends BaseDiyActivity implements View.OnClickListener {
    /**
     * Static, so all instances share it; it is cleared only in onDestroy of an activity that is
     * finishing.
     */
    private static final ThemeBitmapCache memoryCache = new ThemeBitmapCache();

    private boolean hasInitialized = false;

    private LockDiyController diyManager;

    private RelativeLayout stageBackgroundBlur;
    FrameLayout menuViewContainer;
    private FrameLayout stageContainer;

    private ImageView diyUseBtn;
    private ImageView diyBackBtn;
    ImageView propertyBtn;
    private ImageView contentBtn;
    ImageView textFlowBtn;
    private TextView diySureText;

    /**
     * The panel type exposed through getCurrentType. It is -1 until onCreate copies contentType
     * into it.
     */
    private int currentType = -1;
    private int elementTypeToDiy;
    private int contentType;

    private Animator.AnimatorListener showAnimListener = new ShowMenuAnimListener(this);
    private Animator.AnimatorListener hideAnimListener = new HideMenuAnimListener(this);

    private LockDiyController.StepListener diyListener = new LockDiyStateListener(this);

    @Override
    public Stage getStage() {
        // Returns null until initDiyView has created the controller, so callers must handle null
        // during early setup.
        return diyManager != null ? diyManager.getEditor() : null;
    }

    @Override
    public void onViewPositionChanged(View menuView, int height) {
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        // WRAP_CONTENT is turned into a real pixel height by measuring the menu at the container's
        // exact width with an unbounded height. (1 << 30) - 1 is the largest size a MeasureSpec
        // can hold, because its top two bits store the mode.
        if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            menuView.measure(View.MeasureSpec.makeMeasureSpec(menuViewContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.UNSPECIFIED));
            height = menuView.getMeasuredHeight();
        }
        // If the resolved height equals the container's current height, the method returns before
        // swapping in menuView or animating, so the panel already shown stays.
        if (menuViewContainer.getLayoutParams().height == height) {
            return;
        }
        // The container's own params get the resolved pixel height, while menuView is added with
        // lp, which keeps the original height argument, possibly WRAP_CONTENT.
        menuViewContainer.getLayoutParams().height = height;
        menuViewContainer.requestLayout();
        menuViewContainer.removeAllViews();
        menuViewContainer.addView(menuView, lp);
        AnimationUtil.slideIn(menuViewContainer, showAnimListener);
        if (null != diyManager) {
            diyManager.clearPointer(height);
        }
    }

    @Override
    public void onFlowClosed() {
        // Does nothing while the menu container is not shown, so repeated taps on the background
        // have no effect.
        if (!menuViewContainer.isShown()) {
            return;
        }
        // Drops any panel type set by selectProperty or selectTextFlow and goes back to the
        // content type.
        currentType = contentType;
        menuViewContainer.requestLayout();
        menuViewContainer.getLayoutParams().height = 0;
        AnimationUtil.slideOut(menuViewContainer, hideAnimListener);
        if (null != diyManager) {
            diyManager.resetPointers();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_diy);

        // Both extras default to -1. A missing element type ends the activity before any view is
        // bound; a missing content type just matches none of the content-specific button cases.
        elementTypeToDiy = getIntent().getIntExtra("EXTRA_ELEMENT_TYPE_TO_DIY", -1);
        contentType = getIntent().getIntExtra("EXTRA_ELEMENT_TYPE_CONTENT", -1);
        currentType = contentType;

        if (elementTypeToDiy == -1) {
            finish();
            return;
        }

        // Order matters: bindViews measures the decor view at screen size. That gives
        // stageContainer measured sizes, which initDiyView passes to createDocument before the
        // first layout pass.
        bindViews();
        bindListeners();
        initDiyView();

    }

    private void initDiyView() {
        // Any earlier controller is released before a new one replaces it.
        if (diyManager != null) {
            diyManager.release();
        }

        diyManager = new LockDiyController(this, elementTypeToDiy);
        diyManager.createDocument(stageContainer.getMeasuredWidth(), stageContainer.getMeasuredHeight());
        diyManager.initLockEditor();
        diyManager.refreshCanvas();
        diyManager.setStepListener(diyListener);
        // getStage is non-null here because diyManager was just assigned.
        stageContainer.addView(getStage().getContainer());
    }

    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        if (stageBackgroundBlur != null && backgroundBitmap != null) {

            Bitmap scaled = backgroundBitmap;
            // The blur preference defaults to true, and then the blurred result is used. Otherwise
            // the input is copied into a mutable ARGB_8888 bitmap, since Canvas needs a mutable
            // bitmap and the caller's bitmap stays free of the mask.
            if (PreferenceHelper.getBoolean2("PREFERENCE_KEY_BKG_BLUR", true)) {
                scaled = BitmapUtils.blur(LockDiyActivity.this, backgroundBitmap);
            } else {
                scaled = scaled.copy(Bitmap.Config.ARGB_8888, true);
            }

            Canvas c = new Canvas(scaled);
            // drawColor fills the whole bitmap with the mask color in both paths.
            c.drawColor(BlurBackgroundElement.MASK_COLOR);

            stageBackgroundBlur.setBackgroundDrawable(new BitmapDrawable(getActivity().getResources(), scaled));
        }
    }

    private void bindViews() {
        stageBackgroundBlur = (RelativeLayout) findViewById(R.id.stage_background_blur);
        stageContainer = (FrameLayout) findViewById(R.id.stage_container);
        diyUseBtn = (ImageView) findViewById(R.id.diy_use_btn);
        diyBackBtn = (ImageView) findViewById(R.id.diy_back_btn);
        menuViewContainer = (FrameLayout) findViewById(R.id.menu_view_container);
        menuViewContainer.setBackgroundColor(Color.WHITE);
        contentBtn = (ImageView) findViewById(R.id.content_btn);
        textFlowBtn = (ImageView) findViewById(R.id.text_flow_btn);
        propertyBtn = (ImageView) findViewById(R.id.property_btn);
        diySureText = (TextView) findViewById(R.id.diy_sure_text);

        setButtonsVisible(true);

        // Measuring the decor view at the exact screen width and height forces a measure pass, so
        // child views report measured sizes before layout.
        final int w = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(),
                View.MeasureSpec.EXACTLY);
        final int h = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(),
                View.MeasureSpec.EXACTLY);
        getWindow().getDecorView().measure(w, h);
    }

    private void bindListeners() {
        stageBackgroundBlur.setOnClickListener(this);
        stageContainer.setOnClickListener(this);
        propertyBtn.setOnClickListener(this);
        contentBtn.setOnClickListener(this);
        stageContainer.setOnClickListener(this);
        menuViewContainer.setOnClickListener(this);
        diyUseBtn.setOnClickListener(this);
        diyBackBtn.setOnClickListener(this);
        textFlowBtn.setOnClickListener(this);
        diySureText.setOnClickListener(this);

        // This global layout listener is called on each layout pass of the view tree.
        stageBackgroundBlur.getViewTreeObserver().addOnGlobalLayoutListener(new LockDiyLayoutListener(this));
    }

    @Override
    public void onClick(View view) {
        // A click that DiyLaunchUtils flags as a double click is dropped before any dispatch.
        if (DiyLaunchUtils.isDoubleClick()) {
            return;
        }
        // Each button maps to a step number: use is 4, content is 1 and the sure text is 3.
        // Property and text flow set currentType before step 1. The stage and menu containers are
        // registered for clicks but match no branch here.
        if (view == stageBackgroundBlur) {
            onFlowClosed();
        } else if (view == diyUseBtn) {
            dispatchDiyAction(4);
        } else if (view == propertyBtn) {
            selectProperty();
        } else if (view == contentBtn) {
            dispatchDiyAction(1);
        } else if (view == diyBackBtn) {
            handleExit();
        } else if (view == textFlowBtn) {
            selectTextFlow();
        } else if (view == diySureText) {
            dispatchDiyAction(3);
        }
    }

    private void dispatchDiyAction(int action) {
        // Steps are dropped silently when no controller exists.
        if (null != diyManager) {
            diyManager.goToStep(action);
        }
    }

    private void selectTextFlow() {
        // Text flow always opens panel type 144.
        setCurrentType(144);
        dispatchDiyAction(1);
    }

    private void selectProperty() {
        // maps the edited element type to the type of its property panel
        switch (contentType) {
            case 64:
                setCurrentType(256);
                break;
            case 74:
                setCurrentType(296);
                break;
            case 128:
                setCurrentType(512);
                break;
            case 144:
                setCurrentType(72);
                break;
            case 148:
                setCurrentType(592);
                break;
            // Any content type not listed, including a missing -1, opens panel 0. For example,
            // contentType 144 opens panel 72 and 64 opens 256.
            default:
                setCurrentType(0);
        }
        dispatchDiyAction(1);
    }

    private void handleExit() {
        // skipNextBack suppresses step 5 for one exit only; it is reset to false right after,
        // whichever branch follows.
        if (!skipNextBack) {
            dispatchDiyAction(5);
        }
        skipNextBack = false;
        // Exit works in layers. An open menu is closed by step 6. Otherwise, a stage in state 2
        // gets step 7, the buttons come back and the state becomes 0. The activity goes back only
        // when neither applies.
        if (isMenuVisible()) {
            dispatchDiyAction(6);
        } else if (getStage().getState() == 2) {
            dispatchDiyAction(7);
            setButtonsVisible(true);
            getStage().setState(0);
        } else {
            Activity activity = getActivity();
            // super.onBackPressed is skipped when the activity is already finishing.
            if (activity != null && !activity.isFinishing()) {
                super.onBackPressed();
            }
        }
    }

    private boolean isMenuVisible() {
        return menuViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * 是否将编辑业绩的按钮显示出来。
     */
    /**
     * Leaving edit mode shows the edit buttons again and puts the stage back to state 0, as a back
     * press out of state 2 does; entering it hides them.
     */
    void updateEditState(boolean editing) {
        setButtonsVisible(!editing);
        if (!editing && getStage() != null) {
            getStage().setState(0);
        }
    }

    private void setButtonsVisible(boolean visible) {
        applyMenuVisibility(visible, false);
    }

    private void applyMenuVisibility(boolean visible, boolean animated) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        // contentType decides the content and text-flow buttons. 64, 74 and 144 always hide the
        // content button, 128 and 148 follow visible, and 144 also drives the text-flow button;
        // any other value leaves both untouched.
        switch (contentType) {
            case 64:
                contentBtn.setVisibility(View.GONE);
                break;
            case 74:
                contentBtn.setVisibility(View.GONE);
                break;
            case 128:
                contentBtn.setVisibility(visibility);
                break;
            case 148:
                contentBtn.setVisibility(visibility);
                break;
            case 144:
                contentBtn.setVisibility(View.GONE);
                textFlowBtn.setVisibility(visibility);
                break;
        }
        propertyBtn.setVisibility(visibility);
        diyUseBtn.setVisibility(visibility);
        // The sure text is always the opposite of the other buttons: setButtonsVisible(false)
        // hides the property and use buttons and shows the sure text.
        diySureText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public int getCurrentType() {
        return currentType;
    }

    public void setCurrentType(int type) {
        currentType = type;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public FrameLayout getMenuContainer() {
        return menuViewContainer;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the controller first. A result for request code 5 with RESULT_OK
        // then also triggers step 2.
        if (diyManager != null) {
            diyManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            dispatchDiyAction(2);
        }
    }

    @Override
    public String getPageName() {
        // getStage is null before the controller exists, so this holds only after onCreate has run
        // initDiyView.
        return getStage().getThemeId();
    }

    /**
     * Package-private, so helper classes in this package can set it; handleExit reads it and then
     * clears it.
     */
    boolean skipNextBack = false;

    @Override
    public void onBackPressed() {
        // The hardware back key and the on-screen back button share handleExit.
        handleExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stage is destroyed on every destroy, but the shared cache is cleared only when
        // finishing, so recreating the activity keeps the cached bitmaps.
        if (getStage() != null) {
            getStage().destroy();
        }

        if (isFinishing()) {
            Log.v("DiyActivity", "onDestroy when finish activity, free the memory cache");
            memoryCache.clear();
        }
    }

    public Activity getActivity() {
        return LockDiyActivity.this;
    }
}
