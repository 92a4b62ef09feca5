/*
 * Drives the editor toolbar. It inflates six menu items, maps clicks on them to edition flows, and
 * highlights the item of the open flow through selectMenuItem. Starting a flow hides the top bar
 * and center layout, and hideMenu shows them again. Element clicks either switch the edited
 * element or open the flow chosen from the element's type code. Activity results are routed back
 * into text, hollow-text, slide-lock and sticky-image elements. A new, unmodified theme opens the
 * background flow after a short delay, and the first element selection shows a hint overlay once
 * layout completes.
 */
package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.editionflow.ColorFontEditionFlow;
import com.yy.only.base.activity.editionflow.DateEditionFlow2;
import com.yy.only.base.activity.editionflow.EditionFlowHandler;
import com.yy.only.base.activity.editionflow.StickyEditionFlow;
import com.yy.only.base.activity.editionflow.TextEditionFlow;
import com.yy.only.base.activity.editionflow.WeatherEditionFlow2;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.StickyImageElement;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StickyTypeManager;

import java.util.HashSet;
import java.util.Set;

public class DiyToolbarController extends BaseTouchController {

    /**
     * Toolbar items looked up in onMenuLayoutReady; they stay null until then, so every click
     * handler below depends on that call having run.
     */
    protected View backgroundMenuItem;
    protected View lockPictureItem;
    protected View textMenuItem;
    protected View stickyMenuItem;
    protected View lockMenuItem;
    protected View pluginMenuItem;
    /**
     * Handler bound to the looper of the constructing thread; the flash methods remove pending
     * callbacks through it.
     */
    private Handler handler = new Handler();
    /**
     * Image views inside the background and lock items; the flash methods reset their drawables to
     * the selector resources.
     */
    protected ImageView backgroundMenuItemImage;
    protected ImageView lockMenuItem_image;
    /**
     * Pending callbacks for the two buttons; while one is non-null, its flash method removes it,
     * restores the image and counts the stop.
     */
    private Runnable backgroundMenuRunnable;
    private Runnable LockMenuRunnable;
    private DiyActivity diyActivity;

    /**
     * Keeps the activity under its DiyActivity type for the stage, top bar, menu container and
     * center layout calls.
     */
    public DiyToolbarController(DiyActivity activity) {
        super(activity);
        this.diyActivity = activity;
    }

    @Override
    public void initEditor() {
        super.initEditor();

        // Every element is first deselected and canEdit(null) then clears the edited element, so
        // the editor always opens with nothing chosen.
        for (BaseDiyElement element : getEditor().getElements()) {
            element.setSelected(false);
        }
        canEdit(null);

        // The delayed background flow opens only for a new theme whose stage is not yet modified;
        // reopening an edited theme skips it.
        boolean notEdited = !diyActivity.getStage().isModified();
        if (diyActivity.isNewTheme() && notEdited) {
            // This local handler shadows the field, so the field's removeCallbacks calls never
            // cancel the 500 ms DelayedFlowStarter.
            Handler handler = new Handler();
            handler.postDelayed(new DelayedFlowStarter(this), 500);
        }

        StickyTypeManager.getInstance().release();
    }

    /**
     * Repaints the activity background with the controller's overlay color whenever the stage is
     * released.
     */
    @Override
    public void onStageReleased() {
        diyActivity.updateBackground(getOverlayColor());
    }

    /**
     * Background item click: a second click on the already highlighted item refreshes the open
     * flow; otherwise the edited element is cleared, the default flow starts and the button's
     * pending flash is stopped.
     */
    protected void refreshCanvas() {
        if (backgroundMenuItem.isSelected()) {
            refreshFlow();
        } else {
            canEdit(null);
            startDefaultFlow();
            flashBackgroundMenuButton();
        }
    }

    /**
     * Reports a menu height of 0 to the base controller.
     */
    @Override
    public int getMenuHeight() {
        return 0;
    }

    @Override
    protected void onMenuLayoutReady(FrameLayout menuLayout) {
        // With a non-null root, inflate attaches the layout to menuLayout and returns menuLayout,
        // so the item lookups below search inside it.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.diy_controller_impl_toolbar, menuLayout);

        backgroundMenuItem = rootView.findViewById(R.id.background_menu_item);
        lockPictureItem = rootView.findViewById(R.id.lock_picture_item);
        textMenuItem = rootView.findViewById(R.id.text_menu_item);
        stickyMenuItem = rootView.findViewById(R.id.sticky_menu_item);
        lockMenuItem = rootView.findViewById(R.id.lock_menu_item);
        pluginMenuItem = rootView.findViewById(R.id.plugin_menu_item);

        // The images are looked up inside their own items, so those ids only need to be unique
        // within each item.
        backgroundMenuItemImage = (ImageView) backgroundMenuItem.findViewById(R.id.background_menu_item_image);
        lockMenuItem_image = (ImageView) lockMenuItem.findViewById(R.id.lock_menu_item_image);

        // The background item also takes a long press that toggles slow drag, and the sticky item
        // takes one that opens the photo picker.
        backgroundMenuItem.setOnClickListener(new BackgroundMenuClickListener(this));
        backgroundMenuItem.setOnLongClickListener(new PreciseTranslationLongClickListener(this));
        lockPictureItem.setOnClickListener(new LockPictureClickListener(this));
        textMenuItem.setOnClickListener(new TextMenuClickListener(this));
        stickyMenuItem.setOnClickListener(new StickyMenuClickListener(this));
        stickyMenuItem.setOnLongClickListener(new StickyMenuLongClickListener(this));

        lockMenuItem.setOnClickListener(new LockMenuClickListener(this));
        pluginMenuItem.setOnClickListener(new PluginMenuClickListener(this));
    }

    @Override
    protected void onElementAttached(BaseDiyElement element) {
        // Gives each newly attached text-like element the action that launches its editor:
        // TextElement uses editElement, HollowTextElement editElementTertiary and SlideLockElement
        // editElementSecondary; any other element type gets no action.
        if (element instanceof TextElement) {
            ((TextElement) element).setTextEditionAction(new TextElementEditAction(this, element));
        } else if (element instanceof HollowTextElement) {
            ((HollowTextElement) element).setTextEditionAction(new HollowTextEditAction(this, element));
        } else if (element instanceof SlideLockElement) {
            ((SlideLockElement) element).setEditListener(new SlideLockEditAction(this, element));
        }
    }

    @Override
    protected void hideMenu() {
        // Undoes what startFlow hides: the top bar and center layout reappear, and the menu
        // container turns INVISIBLE, which keeps its layout space.
        super.hideMenu();
        diyActivity.getTopBar().setVisibility(View.VISIBLE);
        diyActivity.getMenuContainer().setVisibility(View.INVISIBLE);
        diyActivity.getCenterLayout().setVisibility(View.VISIBLE);
    }

    /**
     * A flow's menu selects its toolbar item; -1 in onFlowClosing selects nothing and only clears
     * the old item.
     */
    @Override
    protected void onMenuShown(int menu) {
        selectMenuItem(menu);
    }

    @Override
    public void startFlow(EditionFlowHandler handler, boolean edit) {
        // After the base starts the flow, the center layout and top bar are hidden; hideMenu makes
        // them visible again.
        super.startFlow(handler, edit);
        diyActivity.getCenterLayout().setVisibility(View.INVISIBLE);
        diyActivity.getTopBar().setVisibility(View.INVISIBLE);
    }

    @Override
    public void refreshFlow() {
        super.refreshFlow();
        diyActivity.getTopBar().setVisibility(View.VISIBLE);
        // The call above is overridden at once, so the top bar's final visibility follows
        // canRotate alone.
        diyActivity.getTopBar().setVisibility(canRotate() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void onFlowClosing() {
        selectMenuItem(-1);
    }

    /**
     * 取消上一个菜单项的选中状态，并选中 which 对应的菜单项
     */
    private void selectMenuItem(int which) {

        // selectedMenuItem holds the index of the selected item: 0 background, 1 sticky, 2 text, 3
        // lock, 4 plugin, 5 lock picture. Any other value, -1 included, maps to no view.
        View lastView = null;
        // Example: moving from sticky (1) to text (2) deselects stickyMenuItem and then selects
        // textMenuItem.
        switch (selectedMenuItem) {
            case 0:
                lastView = backgroundMenuItem;
                break;
            case 1:
                lastView = stickyMenuItem;
                break;
            case 2:
                lastView = textMenuItem;
                break;
            case 3:
                lastView = lockMenuItem;
                break;
            case 4:
                lastView = pluginMenuItem;
                break;
            case 5:
                lastView = lockPictureItem;
                break;

            default:
                break;
        }

        // Skipped when the old index maps to no view, as after a flow closed with -1.
        if (lastView != null) {
            deselectView(lastView);
        }

        // The index is stored before the second switch, so that lookup reads the new value.
        selectedMenuItem = which;

        View currentView = null;
        switch (selectedMenuItem) {
            case 0:
                currentView = backgroundMenuItem;
                break;
            case 1:
                currentView = stickyMenuItem;
                break;
            case 2:
                currentView = textMenuItem;
                break;
            case 3:
                currentView = lockMenuItem;
                break;
            case 4:
                currentView = pluginMenuItem;
                break;
            case 5:
                currentView = lockPictureItem;
                break;

            default:
                break;
        }

        if (currentView != null) {
            selectView(currentView);
        }
    }

    /**
     * Marks the item and its direct children, so state-list drawables on children such as the item
     * images switch too; deeper descendants are left unchanged.
     */
    private void selectView(View v) {
        v.setSelected(true);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setSelected(true);
            }
        }
    }

    /**
     * Mirror of selectView, clearing the item and its direct children.
     */
    private void deselectView(View v) {
        v.setSelected(false);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                vg.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * Handler for the lock picture item.
     */
    protected void onLockPictureItemClick() {

        // A click on the already highlighted item refreshes the open flow instead of starting a
        // new one; the other item handlers below follow the same rule.
        if (lockPictureItem.isSelected()) {
            refreshFlow();
        } else {
            canEdit(null);
            startImagePickFlow();
        }
    }

    /**
     * Handler for the sticky item.
     */
    protected void onStickyItemClick() {

        if (stickyMenuItem.isSelected()) {
            refreshFlow();
        } else {
            canEdit(null);
            startPictureEditionFlow();
        }
    }

    protected void resetGesture() {

        if (textMenuItem.isSelected()) {
            refreshFlow();
        } else {
            // A fresh TextElement is added and made the edited element before the layout and
            // editor-launch calls, which both act on it.
            TextElement textElement = new TextElement(getActivity());
            addElement(textElement);
            canEdit(textElement);

            // 布局
            DiyLaunchUtils.layoutElement(getEditor(), textElement, Gravity.TOP, 0, ScreenUtils.dpToPx(180f), 0);
            // 直接进入文字编辑
            DiyLaunchUtils.editElement(getActivity(), textElement);
        }
    }

    protected void onPluginMenuClicked() {

        // Same toggle rule: a highlighted plugin item refreshes the flow, otherwise the edited
        // element is cleared and the plugin menu flow starts.
        if (pluginMenuItem.isSelected()) {
            refreshFlow();
        } else {
            canEdit(null);
            startPluginMenuFlow();
        }
    }

    protected void onLockMenuClicked() {

        if (lockMenuItem.isSelected()) {
            refreshFlow();
        } else {
            // Besides starting the lock type menu flow, this stops the lock button's pending flash
            // and counts it.
            canEdit(null);
            startLockTypeMenuFlow();
            flashLockMenuButton();
        }
    }

    @Override
    protected boolean canSelect(BaseDiyElement element) {
        // A null element is always accepted; otherwise the element's own selectable flag decides.
        return element == null ? true : element.isSelectable();
    }

    @Override
    protected void onElementClicked(BaseDiyElement element) {
        // With nothing tapped and nothing selected, the only effect is refreshing an open flow.
        if (element == null && getSelectedElement() == null) {
            if (currentFlow != null) {
                refreshFlow();
            }
            return;
        }

        // 切换选中元素
        if (element == null) {
            // A null element with a selection present clears the edited element.
            canEdit(null);
        } else {
            if (getSelectedElement() == element) {
                // A second tap on the selected element opens its type's flow in non-edit mode if
                // none is open, and pauses the open flow otherwise.
                if (currentFlow == null) {
                    startFlow(createFlow(element), false);
                } else {
                    currentFlow.onPause();
                }
            } else {
                // Tapping a different element switches editing to it, and each such switch checks
                // whether the first-entry hint should be shown.
                canEdit(element);

                // 首次进入DiyActivity显示
                showFirstEnterHint();
            }
        }
    }

    @Override
    protected EditionFlowHandler createFlow(BaseDiyElement element) {

        // Picks the flow by exact match on the element's type code, e.g. type 2 yields
        // TextEditionFlow and 131 yields HollowTextEditionFlow; a null element or an unlisted code
        // returns null.
        if (element == null) {
            return null;
        }

        int type = element.getElementType();
        switch (type) {
            case 2:
                return new TextEditionFlow(this);
            case 4:
                return new ColorFontEditionFlow(this);
            case 8:
                return new com.yy.only.base.activity.editionflow.BackgroundEditionFlow(this);
            case 16:
                return new StickyEditionFlow(this);
            case 38:
                return new com.yy.only.base.activity.editionflow.PhotoEditionFlow(this);
            case 133:
                return new com.yy.only.base.activity.editionflow.GeneralPluginEditionFlow(this);
            case 128:
                return new WeatherEditionFlow2(this);
            case 129:
                return new DateEditionFlow2(this);
            case 130:
                return new com.yy.only.base.activity.editionflow.BatteryEditionFlow(this);
            case 131:
                return new com.yy.only.base.activity.editionflow.HollowTextEditionFlow(this);
            default:
                break;
        }

        return null;
    }

    final void showDiyTips() {
        // Opens the photo picker through DiyLaunchUtils.pickPhoto; the sticky item's long press
        // reaches it.
        DiyLaunchUtils.pickPhoto(activity);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Element-editor results (requests 256 to 258) are applied first, whether or not a flow is
        // open.
        dispatchActivityResult(requestCode, resultCode, intent);

        // An open flow then receives the result, and its return value becomes this method's.
        if (currentFlow != null) {
            return currentFlow.onActivityResult(requestCode, resultCode, intent);
        }

        // With no flow, request 3 with RESULT_OK and a decodable URI adds a StickyImageElement
        // holding the bitmap; request 3 is reported handled even when cancelled or empty, and any
        // other code returns false.
        if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent != null ? intent.getData() : null;
                if (uri != null) {
                    Bitmap bitmap = BitmapUtils.decodeFromUri(getActivity().getContentResolver(), uri);
                    if (bitmap != null) {
                        StickyImageElement iconElement = new StickyImageElement(getActivity());
                        addElement(iconElement);
                        iconElement.setImage(bitmap, false);
                    }
                }
            }

            return true;
        } else {
            return false;
        }
    }

    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // 滑动解锁
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {

            applySlideLockResult(data);
        } else if (requestCode == 258) {

            applyHollowTextResult(resultCode, data);
        } else if (requestCode == 256) {

            applyTextLockResult(resultCode, data);
        }
    }

    private void applySlideLockResult(Intent data) {
        if (data != null) {
            // Looks up the stage element with type code 4 and casts it to SlideLockElement; a
            // missing intent or element means nothing changes.
            SlideLockElement slideLockElement = (SlideLockElement) getEditor().findElementByType(4);
            if (slideLockElement != null) {
                slideLockElement.setText(data.getStringExtra("KEY_SLIDE_LOCK_TEXT"));
                applyElement(slideLockElement, true);
            }
        }
    }

    private void applyHollowTextResult(int resultCode, Intent data) {
        // On RESULT_OK with data, both hollow texts are copied into the type-131 element and
        // applied; on RESULT_CANCELED the flow is refreshed and the element removed from the
        // stage; any other result code does nothing.
        HollowTextElement hollowTextElement = (HollowTextElement) getEditor().findElementByType(131);
        if (hollowTextElement != null) {
            if (resultCode == Activity.RESULT_OK) {
                // 确定
                if (data != null) {
                    hollowTextElement.setTextAbove(data.getStringExtra("KEY_HOLLOW_ABOVE_TEXT"));
                    hollowTextElement.setTextBelow(data.getStringExtra("KEY_HOLLOW_BELOW_TEXT"));
                    applyElement(hollowTextElement, true);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 取消
                refreshFlow();
                getEditor().removeElement(hollowTextElement);
            }
        }
    }

    private void applyTextLockResult(int resultCode, Intent data) {
        // The selected element must be a TextElement or null, otherwise this cast throws; the OK
        // and cancel branches then mirror the hollow-text handler.
        TextElement textElement = (TextElement) getSelectedElement();
        if (textElement != null) {
            if (resultCode == Activity.RESULT_OK) {
                // 确定
                if (data != null) {
                    textElement.setText(data.getStringExtra("KEY_TEXT_LOCK_TEXT"));
                    applyElement(textElement, true);
                    // Runs after applyElement, once the new text has been set and applied.
                    textElement.postLayoutUpdate();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // 取消
                refreshFlow();
                getEditor().removeElement(textElement);
            }
        }
    }

    public void flashBackgroundMenuButton() {
        // Acts only while a callback is pending: it removes the callback, restores the selector
        // image and adds one to the stored count, e.g. a stored 2 becomes 3, and a first stop
        // stores 1. Without a pending callback nothing happens, so the count is not raised twice.
        if (backgroundMenuRunnable != null) {
            handler.removeCallbacks(backgroundMenuRunnable);
            backgroundMenuRunnable = null;
            backgroundMenuItemImage.setImageResource(R.drawable.background_menu_item_selector);
            // +1 次数
            int value = PreferenceHelper.getInt2("PREFERENCE_KEY_FLASH_BACKGROUND_MENU_BUTTON_TIMES", 0);
            PreferenceHelper.putInt("PREFERENCE_KEY_FLASH_BACKGROUND_MENU_BUTTON_TIMES", ++value);
        }
    }

    public void flashLockMenuButton() {
        // Same as flashBackgroundMenuButton, for the lock button and its own preference counter.
        if (LockMenuRunnable != null) {
            handler.removeCallbacks(LockMenuRunnable);
            LockMenuRunnable = null;
            lockMenuItem_image.setImageResource(R.drawable.lock_menu_item_selector);
            // +1 次数
            int value = PreferenceHelper.getInt2("PREFERENCE_KEY_FLASH_LOCK_MENU_BUTTON_TIMES", 0);
            PreferenceHelper.putInt("PREFERENCE_KEY_FLASH_LOCK_MENU_BUTTON_TIMES", ++value);
        }
    }

    private void showFirstEnterHint() {
        SharedPreferences sp = activity.getSharedPreferences("DiyActivity", Context.MODE_PRIVATE);
        // The flag defaults to true and is written back as false on every call, with commit saving
        // it synchronously, so only the first call ever sees true.
        boolean firstEnter = sp.getBoolean("first_enter_diy_activity", true);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("first_enter_diy_activity", false);
        editor.commit();

        if (firstEnter) {
            // The hint waits for the next global layout, so that the element views have their
            // positions when showElementHints reads them.
            activity.getContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ShowHintOnLayoutListener(this));
        }
    }

    /**
     * 在可拖动的元素中心画圈，并显示拖动提示蒙层
     */
    final void showElementHints() {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        Stage stage = getEditor();
        FrameLayout maskLayout = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.mask_layout, null);

        ElementViewContainer elementViewContainer = getEditor().getContainer();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.wg_handdrawn_page_circle);

        Set<Rect> existedRoundRect = new HashSet<Rect>();
        // Walks the children from last to first, so the top-most views claim their circle first
        // and later circles that overlap them are skipped.
        for (int i = stage.getContainer().getChildCount() - 1; i >= 0; --i) {
            ElementView elementView = (ElementView) stage.getContainer().getChildAt(i);
            BaseDiyElement element = elementView.getElement();

            // Only elements that can be moved, rotated or scaled get a circle.
            if (!element.isTranslatable() && !element.isRotatable() && !element.isScalable()) {
                continue;
            }

            View elementContentView = element.getElementView();

            if (elementContentView.getVisibility() != View.VISIBLE) {
                continue;
            }

            // Center from the content view's edges, e.g. left 100 and right 300 give x 200.
            int centerX = (elementContentView.getLeft() + elementContentView.getRight()) / 2;
            int centerY = (elementContentView.getTop() + elementContentView.getBottom()) / 2;

            // Centers that fall outside the container's width or height get no circle.
            if (centerX < 0 || centerY < 0 || centerX > stage.getContainer().getWidth() || centerY > stage.getContainer().getHeight()) {
                continue;
            }

            Rect roundRect = new Rect();
            // Square of the circle bitmap's size around the center, e.g. a 120-px bitmap at (200,
            // 400) gives (140, 340, 260, 460); the next line converts it from container to
            // decor-view coordinates, where the mask is placed.
            roundRect.set(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, centerX + bitmap.getWidth() / 2, centerY + bitmap.getHeight() / 2);
            decorView.offsetDescendantRectToMyCoords(elementViewContainer, roundRect);
            boolean overlap = false;
            for (Rect rect : existedRoundRect) {
                // A circle that overlaps any already placed one is dropped.
                if (rect.intersect(roundRect)) {
                    overlap = true;
                    break;
                }
            }

            if (overlap) {
                continue;
            }

            existedRoundRect.add(roundRect);

            ImageView imageView = new ImageView(activity);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.LEFT | Gravity.TOP;
            // The rect's left and top become the margins, so each circle lands on its element in
            // the full-window mask.
            flp.leftMargin = roundRect.left;
            flp.topMargin = roundRect.top;
            maskLayout.addView(imageView, flp);
        }

        ImageView hint = (ImageView) maskLayout.findViewById(R.id.hint);
        hint.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.wg_handdrawn_page_element_pan));
        maskLayout.bringChildToFront(hint);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) hint.getLayoutParams();
        flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The hint sits at the bottom center, raised by the main menu height plus 20 px, and is
        // brought in front of the circles.
        flp.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen.diy_main_menu_height) + 20;
        // The first finger-down anywhere on the mask removes it.
        maskLayout.setOnTouchListener(new MaskTouchListener(this, maskLayout));
        maskLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Adding the mask to the decor view lets it cover the whole window, toolbar included.
        decorView.addView(maskLayout);
    }
}
