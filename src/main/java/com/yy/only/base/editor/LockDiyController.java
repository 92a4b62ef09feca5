/*
 * Drives the lock-screen editing screen around one lock element. createDocument builds the Stage,
 * and refreshCanvas loads the background and the stored element asynchronously, after which the
 * callback classes fill in lockElement, model and style. goToStep turns host steps into actions:
 * opening the edition flow, saving through ElementManager, rolling back unsaved edits or opening
 * the password setup editor, with ModelLoadCallback reporting the end of each save to the
 * StepListener. clearPointer and resetPointers slide and shrink the element view away from an
 * overlay and back. createDocument must run before refreshCanvas or any touch, since both read the
 * document.
 */
package com.yy.only.base.editor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.yy.only.base.R;
import com.yy.only.base.activity.BaseDiyActivity;
import com.yy.only.base.activity.LockDiyActivity;
import com.yy.only.base.activity.editionflow.EditionFlowHandler;
import com.yy.only.base.activity.editionflow.ImageLockEditionFlow;
import com.yy.only.base.activity.editionflow.LockEditionFlow;
import com.yy.only.base.activity.editionflow.PasswordLockEditionFlow;
import com.yy.only.base.activity.editionflow.PasswordSetupFlow;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.PatternLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;
import com.yy.only.base.manager.ElementManager;
import com.yy.only.base.utils.AnnotationEventBus;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StickyTypeManager;
import com.yy.only.diy.model.ElementModel;

import java.util.UUID;

public class LockDiyController extends BaseTouchController {

    /**
     * Told the current step when a save starts and again when it returns; may be null, and every
     * call site checks for that.
     */
    StepListener stepListener;

    public interface StepListener {
        void onStepChanged(int step);

        void onStepReverted(int step);
    }

    /**
     * Set to true by step 3 before the flow is refreshed, and back to false once the resetPointers
     * animation ends.
     */
    boolean applyPending = false;

    /**
     * Last model and bitmap loader received from ElementManager; both are null when the element
     * was created fresh instead of restored.
     */
    BitmapLoader style;
    ElementModel model;

    LockElement lockElement;

    /**
     * Element type id passed in as the tag; it picks the element class in createElement and keys
     * loading, saving and the lookup in shouldIntercept.
     */
    int elementId;
    int lockType;
    LockDiyActivity activity2;
    Stage document;
    private PasswordSetupFlow elementEditor;

    /**
     * Last value given to goToStep; ModelLoadCallback reads it after the asynchronous save
     * returns.
     */
    int step;

    public LockDiyController(BaseDiyActivity activity, int tag) {
        super(activity);
        this.elementId = tag;
        activity2 = (LockDiyActivity) activity;
        lockType = activity2.getContentType();
        StickyTypeManager.getInstance().release();
    }

    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Installed on the lock element by ModelPairLoadCallback. It never consumes a touch:
     * shouldIntercept always answers false and only starts the edition flow when a press lands on
     * the lock, and handleTouch ignores everything.
     */
    ElementViewContainer.TouchEventHandler touchHandler = new ElementViewContainer.TouchEventHandler() {

        @Override
        public boolean shouldIntercept(MotionEvent event) {
            // state 2: the lock is being set up, touches are not handled here
            if (getEditor().getState() == 2 || DiyLaunchUtils.isDoubleClick()) {
                return false;
            }

            // hitTest receives raw screen coordinates, not coordinates relative to the container.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            LockElement lockElement = (LockElement) getEditor().findElementByType(elementId);

            boolean hitTest = lockElement.hitTest(rawX, rawY);

            boolean menuVisible = activity2.getMenuContainer().getVisibility() == View.VISIBLE;
            // While the menu is open, a press on the lock does not restart the flow.
            if (hitTest && !menuVisible) {
                refreshElement(false);
            }

            return false;
        }

        @Override
        public boolean handleTouch(MotionEvent event) {
            return false;
        }
    };

    @Override
    public Stage getEditor() {
        return document;
    }

    /**
     * Gives each new document a random theme id and state 0; it must run before refreshCanvas,
     * whose callback restores the element into this document.
     */
    public void createDocument(int width, int height) {
        document = new Stage(activity2, width, height);
        document.setThemeId(UUID.randomUUID().toString());
        document.setState(0);
    }

    public void refreshCanvas() {
        // Background and element load independently: BitmapLoadCallback hands the bitmap to the
        // activity, while ModelPairLoadCallback sets up lockElement.
        Stage.loadBackground(activity2, new BitmapLoadCallback(this), false);
        ElementManager.getInstance().loadElementsAsync(elementId, lockType, new ModelPairLoadCallback(this));
    }

    @Override
    public void onStageReleased() {
    }

    public void initLockEditor() {
        super.initEditor();
        // The container's own handler is removed, so touches reach the lock only through
        // touchHandler on the element.
        getEditor().getContainer().setTouchEventHandler(null);
    }

    private void resetGesture() {
        applyPending = true;
        refreshFlow();
    }

    private void refreshElement(boolean modules) {
        // Until the asynchronous load has produced a lock element there is nothing to edit.
        if (lockElement == null) {
            return;
        }
        // Each call builds a new flow through createFlow, so the element is reselected and made
        // non-removable again.
        startFlow(createFlow(lockElement), false);

        // Only step 1 passes true, resuming the flow just started; presses from shouldIntercept
        // pass false.
        if (modules && currentFlow != null) {
            currentFlow.onResume();
        }
    }

    private void saveModifiedElement() {
        // Unmodified elements are left alone; otherwise the element is handed the model and style
        // last received from ElementManager, and the flag is cleared so a second call does
        // nothing.
        if (lockElement != null && lockElement.isModified()) {
            lockElement.tryRestore(model, style);
            lockElement.setModified(false);
        }
    }

    private void applyLockDiy(boolean modules) {
        // The event and the step-changed notice go out before the save starts; ModelLoadCallback
        // sends the matching onStepReverted when the save returns, and opens the setup editor if
        // modules is true.
        AnnotationEventBus.getInstance().dispatchEvent("lockDiyApply");
        if (stepListener != null) {
            stepListener.onStepChanged(step);
        }
        ElementManager.getInstance().saveElementAsync(elementId, lockType, lockElement, new ModelLoadCallback(this,
                modules));
    }

    /**
     * Dispatches on a step number from 1 to 7. Any other value only records the step. The step is
     * stored first because the callbacks read it later.
     */
    public void goToStep(int step) {
        this.step = step;

        switch (this.step) {
        case 1:
            refreshElement(true);
            break;
        case 2:
            applyLockDiy(false);
            break;
        case 3:
            resetGesture();
            break;
        case 4:
            applyLockDiy(true);
            break;
        case 5:
            saveModifiedElement();
            break;
        case 6:
            refreshFlow();
            break;
        case 7:
            toggleEditor(false);
            break;
        default:
            break;
        }
    }

    public void toggleEditor(boolean modules) {
        lockElement.setSelected(false);
        // State 2 makes shouldIntercept ignore touches while the setup editor is in use.
        getEditor().setState(2);
        // The setup flow is built once, bound to the lock element current at that moment, and
        // reused by later calls.
        if (elementEditor == null) {
            elementEditor = new PasswordSetupFlow(activity2, lockElement, lockType);
        }

        // True starts the setup flow; false, as step 7 passes, resets it.
        if (modules) {
            elementEditor.begin();
        } else {
            elementEditor.reset();
        }
    }

    public void resetPointers() {
        // Reverses clearPointer: scale returns to 1 and translation to 0 over 500 ms, then
        // applyPending is cleared and the flow refreshed.
        final ElementView ev = lockElement.getElementView();
        float currScale = ev.getScaleX();
        float currTransY = ev.getTranslationY();

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ev, "scaleX", currScale, 1.0f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ev, "scaleY", currScale, 1.0f);
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(ev, View.TRANSLATION_Y, currTransY, 0.0f);
        translateAnim.setDuration(500);
        translateAnim.start();

        AnimatorSet as = new AnimatorSet();
        as.playTogether(scaleXAnim, scaleYAnim);
        as.setDuration(500);
        as.start();

        as.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                applyPending = false;
                refreshFlow();
            }
        });
    }

    /**
     * Moves the element view up, and shrinks it when moving alone is not enough, so that an
     * overlay of overlayHeight pixels rising from above the navigation bar does not cover it.
     */
    public void clearPointer(int overlayHeight) {
        final ElementView ev = lockElement.getElementView();
        int screenHeight = ScreenUtils.getScreenHeight();
        int navHeight = ScreenUtils.getNavigationBarHeight();

        int bottomLineY = ev.getBottom();
        int topLineY = ev.getTop();
        // Free space between the element's bottom and the top of the navigation bar; if it already
        // fits the overlay, the view stays put.
        int overlayTopFromBottom = screenHeight - bottomLineY - navHeight;

        if (overlayTopFromBottom >= overlayHeight) {
            // no need to clear things.
            return;
        }

        // Room to move up is the element's top minus a 38 dp margin.
        float moveUpSpace = topLineY - ScreenUtils.dpToPx(30 + 8);
        float overlapHeight = overlayHeight - overlayTopFromBottom;

        // Example, taking 38 dp as 100 px: a top of 900 gives moveUpSpace 800, so an overlap of
        // 180 fits and the view just rises 180 px with no scaling.
        boolean moveUpTrans = moveUpSpace >= overlapHeight;
        int originElementHeight = ev.getHeight();
        float scaleMoveRation;
        float moveUpDistance;
        if (moveUpTrans) {
            moveUpDistance = overlapHeight;
            scaleMoveRation = 0.0f;
        } else {
            // The part of the overlap that moving cannot absorb, as a fraction of element height,
            // sets the shrink. Example: moveUpSpace 80, overlap 180, height 400 gives 100/400 =
            // 0.25; 400 * 0.25 = 100, shifted right by 2 is 25, so the view rises 105 px and
            // scales to 0.75.
            scaleMoveRation = ((overlapHeight - moveUpSpace) * 1.0f)
                    / (originElementHeight * 1.0f);
            int scaleUpDistance = (int) (originElementHeight * scaleMoveRation);
            scaleUpDistance = scaleUpDistance >> 2;
            moveUpDistance = moveUpSpace + scaleUpDistance;
        }

        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(ev, View.TRANSLATION_Y, 0.0f, moveUpTrans ? -moveUpDistance
                : -moveUpDistance);
        translateAnim.setDuration(500);
        translateAnim.start();

        if (!moveUpTrans) {
            float scaleValue = 1.0f - scaleMoveRation;
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ev, "scaleX", 1.0f, scaleValue);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ev, "scaleY", 1.0f, scaleValue);
            AnimatorSet animSet = new AnimatorSet();

            // With the pivot at 100 px in that example, scaling to 0.75 brings the bottom edge
            // from 400 to 325, lifting it a further 75 px.
            ev.setPivotY(originElementHeight * scaleMoveRation);
            animSet.play(scaleYAnim).with(scaleXAnim);
            animSet.setDuration(500);
            animSet.start();
        }
    }


    @Override
    protected void onElementClicked(BaseDiyElement clicked) {

    }

    @Override
    protected boolean canSelect(BaseDiyElement element) {
        return false;
    }

    @Override
    protected int getMenuViewContainerId() {
        return R.id.menu_view_container;
    }

    /**
     * Builds the lock element for the given id and adds it to the stage; ids other than 32, 36 and
     * 37 give null and add nothing.
     */
    LockElement createElement(int elementId) {
        LockElement element = null;
        switch (elementId) {
        case 32:
            element = new PatternLockElement(activity, lockType);
            break;
        case 36:
            element = new TextPasswordLockElement(activity, lockType);
            break;
        case 37:
            element = new ImagePasswordLockElement(activity, lockType);
        }

        if (element != null) {
            addElement(element);
        }

        return element;
    }

    @Override
    public BaseDiyElement getSelectedElement() {
        return lockElement;
    }

    @Override
    protected EditionFlowHandler createFlow(@NonNull BaseDiyElement element) {
        element.setSelected(true);
        // don't allow remove an lock.
        element.setRemovable(false);

        EditionFlowHandler editionFlow = null;

        // The activity's current type is handed to the flow as its replace action; element types
        // without a case give a null flow.
        int replaceAction = activity2.getCurrentType();
        switch (element.getElementType()) {
        case 37:
            editionFlow = new PasswordLockEditionFlow(this, replaceAction);
            break;
        case 32:
            editionFlow = new ImageLockEditionFlow(this, replaceAction);
            break;
        case 36:
            editionFlow = new LockEditionFlow(this, replaceAction);
            break;
        default:
            break;
        }

        return editionFlow;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result drops the current flow and is reported as unhandled.
        if (resultCode == Activity.RESULT_CANCELED) {
            currentFlow = null;
            return false;
        }

        // Otherwise the result goes to the active flow, if there is one, and counts as handled.
        if (getCurrentFlow() != null) {
            getCurrentFlow().onActivityResult(requestCode, resultCode, data);
            return true;
        }

        return false;
    }
}
