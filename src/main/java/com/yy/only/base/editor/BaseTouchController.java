/*
 * Turns raw touches on the editing stage into selection, taps, drags, pinches and one-finger
 * rotate/zoom of stage elements, and holds the single active edition flow. The stage and its
 * container call back through the listener and touch handler registered in initEditor. handleTouch
 * runs the gesture state machine first, then forwards taps that have not moved to the selected
 * element's view, then resets the per-gesture state on up or cancel. Selection changes go through
 * canEdit, which ends the running flow, and startFlow ends any earlier flow before it begins a new
 * one, so currentFlow holds at most one flow. Subclasses decide what may be selected, which flow
 * edits an element and what a tap does.
 */
package com.yy.only.base.editor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.activity.BaseDiyActivity;
import com.yy.only.base.activity.editionflow.BackgroundEditionFlow;
import com.yy.only.base.activity.editionflow.EditionFlowHandler;
import com.yy.only.base.activity.editionflow.EditionFlowHost;
import com.yy.only.base.activity.editionflow.ImagePickFlow;
import com.yy.only.base.activity.editionflow.LockTypeMenuFlow;
import com.yy.only.base.activity.editionflow.PictureEditionFlow;
import com.yy.only.base.activity.editionflow.PluginMenuFlow;
import com.yy.only.base.diy.BackgroundElement;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.diy.element.lock.FreeLockElement;
import com.yy.only.base.report.ThemeEventTracker;

import java.util.Arrays;
import java.util.Iterator;

public abstract class BaseTouchController implements EditionFlowHost, ElementViewContainer.TouchEventHandler,
        Stage.StageListener {
    /**
     * Set in the constructor and cleared by release; getEditor, setViewPosition and closeFlow
     * check it for null, while most other methods assume it is set.
     */
    protected BaseDiyActivity activity;
    /**
     * The toolbar item that DiyToolbarController shows selected; -1 means none.
     */
    protected int selectedMenuItem = -1;
    /**
     * Value sent with the theme save event in reportUsage; reportUsage overwrites it with -2 when
     * getReportMode returns 1.
     */
    protected int reportAction = 0;
    /**
     * The one active flow, or null; replaced through startFlow and cleared by refreshFlow before
     * the old flow's end() runs.
     */
    protected EditionFlowHandler currentFlow;
    /**
     * Element currently flagged as selected; only canEdit changes it, and canEdit keeps the
     * element's setSelected flag in step.
     */
    protected BaseDiyElement selectedElement;

    /**
     * Platform touch slop in pixels; pointer 0 must travel at least this far from its down point
     * before a move counts.
     */
    private final float touchSlop;
    /**
     * Down and latest positions of each pointer, indexed by pointer id rather than pointer index,
     * grown by ensureCapacity and zeroed between gestures.
     */
    private float[] downX;
    private float[] downY;
    private float[] lastX;
    private float[] lastY;

    /**
     * True once pointer 0 has left the slop circle in this gesture; from then on the up is not a
     * tap and events are no longer forwarded to the element view.
     */
    private boolean moved;
    /**
     * Region of the touched view under the down point, as reported by getHitRegion, or -1 when
     * nothing was hit or a flow blocked the touch; 0 arms the long press and 1 starts one-finger
     * rotate/zoom.
     */
    private int hitRegion;
    /**
     * Element under the down point for the current gesture, or null; resetGesture clears it after
     * every up or cancel.
     */
    BaseDiyElement touchedElement;
    /**
     * Whether the gesture began on the element that was already selected; only such gestures drag,
     * scale or rotate it.
     */
    private boolean touchingSelected;
    /**
     * IDLE drags or pinches the selected element; the other state scales and rotates it around its
     * center with one finger.
     */
    enum GestureState {
        IDLE, SINGLE_POINT_ROTATION_OR_ZOOM_FLOW
    }
    private GestureState gestureState = GestureState.IDLE;
    /**
     * When on, every drag, scale and rotation step moves only a fifth of the finger's movement.
     */
    private boolean slowDrag = false;

    public BaseTouchController(BaseDiyActivity activity) {
        this.activity = activity;
        ViewConfiguration vc = ViewConfiguration.get(activity);
        touchSlop = vc.getScaledTouchSlop();
    }

    /**
     * Stage callback routed to the same hook that addExistingElements uses for elements already
     * present at setup.
     */
    @Override
    public void onElementAdded(BaseDiyElement element) {
        onElementAttached(element);
    }

    /**
     * A {@code BaseDiyElement} was attached to the stage.
     */
    protected void onElementAttached(BaseDiyElement element) {
    }

    /**
     * Drops the selection when the selected element leaves the stage; canEdit(null) also ends the
     * flow, but only if canSelect accepts null.
     */
    @Override
    public void onElementRemoved(BaseDiyElement element) {
        if (element == getSelectedElement()) {
            canEdit(null);
        }
    }

    @Override
    public void onStageReleased() {
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Null once release has dropped the activity.
     */
    @Override
    public Stage getEditor() {
        return (activity != null) ? activity.getStage() : null;
    }

    public EditionFlowHandler getCurrentFlow() {
        return currentFlow;
    }

    /**
     * Flow callback when it shows a menu of the given height: runs the hook, notifies the
     * activity, then passes the selected element to scrollToElement with that height, unless the
     * selection is the background.
     */
    @Override
    public void setViewPosition(View v, int height, int menu) {
        onMenuShown(menu);

        if (activity != null) {
            activity.onViewPositionChanged(v, height);
        }

        if (selectedElement != null && !(selectedElement instanceof BackgroundElement)) {
            scrollToElement(selectedElement, height);
        }
    }

    /**
     * Hook for the menu that a flow shows. Does nothing by default.
     */
    protected void onMenuShown(int menu) {
    }

    @Override
    public boolean shouldIntercept(MotionEvent event) {
        return true;
    }

    /**
     * Starts a flow only after canEdit has made the element the selection, so startFlow passes
     * this element to beginEdit; if canSelect refuses it, nothing happens.
     */
    @Override
    public void applyElement(BaseDiyElement element, boolean removeWhenCancel) {
        if (canEdit(element)) {
            EditionFlowHandler flow = createFlow(element);
            if (flow != null) {
                startFlow(flow, removeWhenCancel);
            }
        }
    }

    /**
     * Returns the flow to edit the given {@code element}. Null starts no flow.
     */
    protected abstract EditionFlowHandler createFlow(BaseDiyElement element);

    public BaseDiyElement getSelectedElement() {
        return this.selectedElement;
    }

    /**
     * Returns the page name provided by the activity.
     */
    public final String getPageName() {
        return activity.getPageName();
    }

    /**
     * Needs the activity's stage to exist. Registers this object as stage listener and touch
     * handler, replays the elements already on the stage, empties the center layout for the hook,
     * then installs the menu container and hides it. hideMenu depends on setupMenuView having
     * given the activity its container first.
     */
    public void initEditor() {
        getEditor().setListener(this);
        getEditor().getContainer().setTouchEventHandler(this);
        addExistingElements();

        FrameLayout centerLayout = activity.getCenterLayout();
        if (centerLayout != null) {
            centerLayout.removeAllViews();
            onMenuLayoutReady(centerLayout);
        }
        setupMenuView();
        hideMenu();

    }

    /**
     * Hook method called with the emptied center layout.
     */
    protected void onMenuLayoutReady(FrameLayout centerLayout) {
    }

    /**
     * Calls {@link #onElementAttached(BaseDiyElement)} for every element already on the stage.
     */
    protected void addExistingElements() {
        Iterator<BaseDiyElement> iterator = getEditor().getElements().iterator();
        while (iterator.hasNext()) {
            onElementAttached(iterator.next());
        }
    }

    public int getMenuHeight() {
        return activity.getResources().getDimensionPixelSize(R.dimen.diy_main_menu_height);
    }

    protected int getMenuViewContainerId() {
        return R.id.menu_view_container;
    }

    /**
     * Shows the menu container and hands it to the activity.
     * Override getMenuViewContainerId to specify a custom container view.
     */
    protected void setupMenuView() {

        // The previously installed container, if any, is emptied and hidden before the new one
        // replaces it.
        if (activity.getMenuContainer() != null) {
            activity.getMenuContainer().removeAllViews();
            activity.getMenuContainer().setVisibility(View.INVISIBLE);
        }
        // The cast requires the view with this id to be a FrameLayout in the activity's layout.
        FrameLayout container = (FrameLayout) activity.findViewById(getMenuViewContainerId());
        container.setVisibility(View.VISIBLE);
        activity.setMenuContainer(container);
    }

    /**
     * Hides whichever container setupMenuView handed to the activity, so it needs that container
     * to be set.
     */
    protected void hideMenu() {
        activity.getMenuContainer().setVisibility(View.INVISIBLE);
    }

    public void setSlowDrag(boolean enabled) {
        this.slowDrag = enabled;
    }

    public boolean isSlowDrag() {
        return slowDrag;
    }

    /**
     * Ends the current flow unless it handles the back press itself.
     * Returns true if a flow was active, false otherwise.
     */
    public boolean onBackPressed() {
        // When canFinish returns true the flow keeps running and the back press is still consumed;
        // otherwise the flow is ended and the selection cleared.
        if (currentFlow != null) {
            if (currentFlow.canFinish()) {
                return true;
            }
            refreshFlow();
            canEdit(null);

            return true;
        }
        return false;
    }

    /**
     * Each start method hands startFlow a new flow bound to this host, and startFlow ends any
     * running flow first; none of these starts removes the element on cancel.
     */
    protected void startDefaultFlow() {
        startFlow(new BackgroundEditionFlow(this), false);
    }


    protected void startImagePickFlow() {
        startFlow(new ImagePickFlow(this), false);
    }

    protected void startPictureEditionFlow() {
        startFlow(new PictureEditionFlow(this), false);
    }

    protected void startLockTypeMenuFlow() {
        startFlow(new LockTypeMenuFlow(this), false);
    }

    protected void startPluginMenuFlow() {
        startFlow(new PluginMenuFlow(this), false);
    }

    /**
     * Offers the flow a back press; if the flow does not consume it, the flow is ended and the
     * selection cleared, as onBackPressed does.
     */
    public void dismissFlowIfIdle() {
        if (currentFlow != null) {
            if (!currentFlow.onBackPressed()) {
                refreshFlow();
                canEdit(null);
            }
        }
    }

    /**
     * White at alpha 178 of 255, about 70 percent opaque.
     */
    public int getOverlayColor() {
        return Color.argb(178, 255, 255, 255);
    }

    /**
     * Called when a flow closes: runs the hook, tells the activity if one is still attached, then
     * calls clearContainer on the stage.
     */
    @Override
    public void closeFlow() {
        onFlowClosing();
        if (activity != null) {
            activity.onFlowClosed();
        }
        refreshCanvas();
    }

    /**
     * Hook run first when a flow is closed. Does nothing by default.
     */
    protected void onFlowClosing() {
    }

    /**
     * Subtracts the center layout height from the menu height and passes the container height
     * minus that result to moveElementToIndex. Example: a 600 px menu with a 200 px center layout
     * gives 400, and a 1000 px container then gives 600.
     */
    private void scrollToElement(BaseDiyElement element, int y) {
        y = toCanvasY(y);
        getEditor().moveElementToIndex(element, getEditor().getContainer().getHeight() - y);
    }

    private void refreshCanvas() {
        getEditor().clearContainer();
    }

    /**
     * Null is ignored. A running flow is ended before the new one is stored, and beginEdit
     * receives whatever element is selected at that moment, possibly null.
     */
    public void startFlow(EditionFlowHandler flow, boolean removeWhenCancel) {
        if (flow != null) {
            if (currentFlow != null) {
                refreshFlow();
            }
            currentFlow = flow;
            currentFlow.beginEdit(getSelectedElement(), removeWhenCancel);
        }
    }

    /**
     * currentFlow is cleared before end() runs, so anything end() calls back into sees no active
     * flow and cannot end the same flow twice.
     */
    @Override
    public void refreshFlow() {
        if (currentFlow != null) {
            EditionFlowHandler temp = currentFlow;
            currentFlow = null;
            temp.end();
        }
    }

    /**
     * Returns false and changes nothing if canSelect refuses. Choosing a different element, or
     * null, unflags the old selection, ends the running flow and flags the new one. Choosing the
     * element that is already selected keeps both the flow and the selection.
     */
    @Override
    public boolean canEdit(BaseDiyElement element) {
        if (!canSelect(element)) {
            return false;
        }
        if (element != selectedElement || element == null) {
            if (selectedElement != null) {
                selectedElement.setSelected(false);
            }

            refreshFlow();

            selectedElement = element;
            if (selectedElement != null) {
                selectedElement.setSelected(true);
            }
        }
        return true;
    }

    /**
     * The element can be selected
     */
    protected abstract boolean canSelect(BaseDiyElement element);

    /**
     * This element shouldn't be considered touched when under the finger
     */
    protected boolean isExcluded(BaseDiyElement element) {
        return false;
    }

    protected boolean canDeselect(BaseDiyElement element) {
        return true;
    }

    protected boolean canRotate() {
        return true;
    }

    /**
     * Called on an up that did not move, with the touched element, or with null when the tap hit
     * nothing; taps in hit region 1 never reach it.
     */
    protected abstract void onElementClicked(BaseDiyElement element);

    /**
     * With the default report mode of 1, the action is forced to -2 before the save event is
     * tracked.
     */
    public void reportUsage() {
        if (getReportMode() == 1) {
            reportAction = -2;
        }
        ThemeEventTracker.getInstance().trackThemeSave(activity, getPageName(), reportAction);
    }

    protected int getReportMode() {
        return 1;
    }

    /**
     * Adds a FreeLockElement if the stage has no lock element, then ends the flow, clears the
     * selection and unflags every element on the stage.
     */
    public void lockAndDeselect() {
        if (getEditor().getLockElement() == null) {
            getEditor().addElement(new FreeLockElement(activity));
        }
        refreshFlow();
        canEdit(null);
        for (BaseDiyElement element : getEditor().getElements()) {
            element.setSelected(false);
        }
    }

    /**
     * Subtracts the center layout's height; for example 600 with a 200 px center layout gives 400.
     */
    protected int toCanvasY(int y) {
        return y - activity.getCenterLayout().getHeight();
    }

    public boolean isSingleTouchOnly() {
        return false;
    }

    public void addElement(BaseDiyElement element) {
        getEditor().addElement(element);
    }

    /**
     * Returns false if it is not handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the current flow can claim the result.
        if (currentFlow != null) {
            if (currentFlow.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ends the current flow and drops the activity reference.
     */
    public void release() {
        refreshFlow();
        activity = null;
    }


    /**
     * Set on down when an active flow consumed the touch as a back press; the rest of that gesture
     * then neither moves nor taps anything.
     */
    private boolean flowBlocksTouch;

    /**
     * Order matters. The gesture logic runs first so its down handling decides whether the element
     * view gets events. The forward runs next so the view still receives the up. Only then is the
     * per-gesture state reset. Always consumes the event.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        handleTouch2(event);

        dispatchToElement(event);
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            resetGesture();
        }
        return true;
    }


    /**
     * True while the current gesture started on the selected element outside hit region 1 and has
     * not moved; events are forwarded to that element's view only in this case.
     */
    private boolean elementTouchActive;

    /**
     * Forwards a copy of the event in the touched view's own coordinates. The copy is shifted by
     * the container scroll minus the view's position and, if the view is scaled or rotated, mapped
     * through the inverse of its matrix. The copy is recycled and the caller's event is left as it
     * was.
     */
    private void dispatchToElement(MotionEvent event) {
        if (!flowBlocksTouch && touchedElement != null && !moved && elementTouchActive) {
            ElementViewContainer container = getEditor().getContainer();

            ElementView view = touchedElement.getElementView();
            MotionEvent wrapped = MotionEvent.obtain(event);
            wrapped.offsetLocation(container.getScrollX() - view.getLeft(), container.getScrollY() - view.getTop());
            if (!view.getMatrix().isIdentity()) {
                view.getMatrix().invert(inverseMatrix);
                wrapped.transform(inverseMatrix);
            }

            view.dispatchTouchEvent(wrapped);

            wrapped.recycle();
        }
    }

    /**
     * For ACTION_MOVE the action index is 0, so dx, dy and id describe the first pointer; p1 is -1
     * with a single pointer and is read only when two pointers are down.
     */
    private void handleTouch2(MotionEvent event) {
        final int action = event.getActionMasked();
        final int pid = event.getActionIndex();
        final int id = event.getPointerId(pid);
        final float dx = event.getX(pid);
        final float dy = event.getY(pid);
        final int n = event.getPointerCount();
        final int p0 = event.getPointerId(0);
        final int p1 = (n > 1) ? event.getPointerId(1) : -1;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Starts from a clean slate even if the previous gesture ended without an up or
                // cancel.
                resetGesture();

                float[] coords = new float[]{0f, 0f};
                // coords receives the down point in the hit view's local coordinates, which
                // getHitRegion needs below.
                ElementView elementView = findElementAt(dx, dy, coords);

                if (elementView != null && elementView.hasElement()) {
                    touchedElement = elementView.getElement();
                } else {
                    touchedElement = null;
                }

                flowBlocksTouch = false;
                // While a flow runs, touching anything other than the selected element is offered
                // to the flow as a back press; if the flow consumes it, this gesture is blocked.
                if (currentFlow != null) {
                    if (touchedElement != getSelectedElement()) {
                        flowBlocksTouch = currentFlow.onBackPressed();
                    }
                }

                touchingSelected = touchedElement != null && touchedElement == selectedElement;

                moved = false;
                // Stays -1 when nothing was hit or the flow blocked the touch, and -1 makes a
                // later unmoved up count as a tap.
                hitRegion = -1;
                if (!flowBlocksTouch) {
                    if (touchedElement != null) {
                        hitRegion = touchedElement.getElementView().getHitRegion(coords[0], coords[1]);
                    }
                    // 0 arms the long press, 1 starts the single point rotate/zoom gesture
                    switch (hitRegion) {
                        case 0: {
                            // Message 1 fires after 800 ms unless a move past the slop, an up or a
                            // cancel removes it first.
                            longPressHandler.sendEmptyMessageDelayed(1, 800);
                            break;
                        }
                        case 1: {
                            gestureState = GestureState.SINGLE_POINT_ROTATION_OR_ZOOM_FLOW;
                            touchedElement.setOnRotateEvent(true);

                            // The pivot is the view's center, mapped from view to container
                            // coordinates so that it matches raw touch positions.
                            coords[0] = touchedElement.getElementView().getCenterX();
                            coords[1] = touchedElement.getElementView().getCenterY();
                            mapToContainer(touchedElement.getElementView(), coords);
                            rotateStartX = coords[0];
                            rotateStartY = coords[1];
                            break;
                        }
                    }
                }

                // Recorded after hit testing; down and last start out equal for this pointer id.
                recordDown(dx, dy, id);

                elementTouchActive = false;
                // Only a touch on the already selected element, outside the rotate region, is
                // passed through to its view.
                if (!flowBlocksTouch && touchedElement != null) {
                    if (touchedElement == selectedElement) {
                        final boolean hitRotated = (hitRegion == 1);
                        if (!hitRotated) {
                            elementTouchActive = true;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger only records its position; the pinch starts on the next move.
                recordDown(dx, dy, id);
                break;
            }
            case MotionEvent.ACTION_MOVE: {   //如果按下时的点与第二次接收到的点距离比touchSlop小那么move是无效的
                if (!flowBlocksTouch) {
                    if (!moved) {
                        // Only pointer 0 is tested, so a second finger moving alone cannot start a
                        // move.
                        if (isWithinSlop(dx, dy, p0)) {
                            break;
                        }

                        if (elementTouchActive) {
                            // The element view already received the down, so it is sent a cancel;
                            // this must run before elementTouchActive and moved change, because
                            // dispatchToElement checks both.
                            MotionEvent cancel = MotionEvent.obtain(event.getDownTime(), event.getEventTime(),
                                    MotionEvent.ACTION_CANCEL,
                                    dx, dy, event.getMetaState());
                            dispatchToElement(cancel);
                            cancel.recycle();
                            elementTouchActive = false;
                        }

                        // From here on events are not forwarded and the up no longer counts as a
                        // tap.
                        moved = true;
                        if (touchedElement != null) {
                            longPressHandler.removeMessages(1);
                        }

                        // With last set to the down points, the first transform step is measured
                        // from where the finger went down, so the distance covered inside the slop
                        // is not lost.
                        recordMove(downX[p0], downY[p0], p0); //先将down的点当做move发一次
                        if (n == 2) {
                            recordMove(downX[p1], downY[p1], p1);
                        }
                    } else {
                        //注意：在move的时候moved标记并没有被修改掉，这意味着，不管什么时候，只要移动事件起效了，那么缩放、旋转、move这些状态就变化了，这是需要额外注意的
                        switch (gestureState) {
                            case IDLE: {
                                if (touchingSelected) {
                                    // Only a gesture that began on the selected element changes
                                    // it; other gestures just track positions.
                                    touchedElement.getElementView().setDragging(true);
                                    if (n == 1) {
                                        // One finger moves the element by the distance travelled
                                        // since the last event.
                                        translateSelected(dx, dy, lastX[p0], lastY[p0]);
                                    } else if (n == 2) {
                                        touchedElement.setOnRotateEvent(true);
                                        // Two fingers scale and rotate by the change in the vector
                                        // between them since the last event.
                                        scaleRotateSelected(event.getX(0), event.getY(0), event.getX(1), event.getY(1),
                                                lastX[p0], lastY[p0], lastX[p1], lastY[p1]);
                                    }
                                }
                                break;
                            }
                            case SINGLE_POINT_ROTATION_OR_ZOOM_FLOW: {
                                if ((n == 1) && touchingSelected) {
                                    touchedElement.setOnRotateEvent(true);
                                    // The pivot is passed as both the current and the previous
                                    // second point, so scale and angle come from the finger's
                                    // vector to the fixed center.
                                    scaleRotateSelected(dx, dy, rotateStartX, rotateStartY, lastX[p0], lastY[p0], rotateStartX, rotateStartY);
                                }
                                break;
                            }
                        }

                        // The latest positions become the reference for the next move, so each
                        // step applies only its increment.
                        recordMove(dx, dy, id);
                        if (n == 2) {
                            recordMove(event.getX(1), event.getY(1), p1);
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Zeroes the lifted pointer's slots; the remaining pointer keeps its values.
                clearPointer(id);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A cancel skips tapping and deselecting but still clears the flags below.
                if (action == MotionEvent.ACTION_UP && !flowBlocksTouch) {
                    if (!moved) {
                        // A tap in region 1 is neither a tap nor a drag; a tap on empty space
                        // calls onElementClicked with null.
                        switch (hitRegion) {
                            case -1:
                            case 0: {
                                onElementClicked(touchedElement);
                                break;
                            }
                        }
                    } else {
                        // A drag that did not start on the selected element clears the selection.
                        if (!touchingSelected) {
                            canEdit(null);
                        }
                    }
                }
                if (touchedElement != null) {
                    touchedElement.setOnRotateEvent(false);
                    touchedElement.getElementView().setDragging(false);
                }
                longPressHandler.removeMessages(1);
                break;
            }
        }
    }

    /**
     * The background element never takes part in hit testing as the selected view.
     */
    private ElementView getSelectedElementView() {
        if (selectedElement != null) {
            if (selectedElement instanceof BackgroundElement) {
                return null;
            } else {
                return selectedElement.getElementView();
            }
        }
        return null;
    }

    /**
     * The visible selected view is tested first, so it wins over views stacked above it. The rest
     * are tried from the last child down, skipping hidden, unselectable and excluded elements.
     * point receives the local coordinates of the hit.
     */
    private ElementView findElementAt(float x, float y, float[] point) {
        ElementViewContainer container = getEditor().getContainer();
        int n = container.getChildCount();

        ElementView selected = getSelectedElementView();
        if (selected != null && selected.getVisibility() == View.VISIBLE) {
            if (hitTest(x, y, selected, point)) {
                return selected;
            }
        }
        for (int i = n - 1; i >= 0; --i) {
            ElementView ev = container.getElementAt(i);
            if (ev != selected) {
                if (ev.getVisibility() == View.VISIBLE) {
                    if (ev.getElement().isSelectable() && !isExcluded(ev.getElement())) {
                        if (hitTest(x, y, ev, point)) {
                            return ev;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Maps a container touch into the view's untransformed frame by adding the scroll, subtracting
     * the view's left and top and applying the inverse of its matrix. It then checks the half-open
     * box [0, width) by [0, height). point is written only on a hit.
     */
    private boolean hitTest(float x, float y, ElementView view, float[] point) {
        tmpPoint[0] = x + getEditor().getContainer().getScrollX() - view.getLeft();
        tmpPoint[1] = y + getEditor().getContainer().getScrollY() - view.getTop();
        view.getMatrix().invert(inverseMatrix);
        inverseMatrix.mapPoints(tmpPoint);

        if ((tmpPoint[0] >= 0) && (tmpPoint[0] < view.getWidth()) &&
                (tmpPoint[1] >= 0) && (tmpPoint[1] < view.getHeight())) {
            point[0] = tmpPoint[0];
            point[1] = tmpPoint[1];
            return true;
        }
        return false;
    }

    /**
     * Scratch objects shared by hitTest and dispatchToElement and overwritten on each call.
     */
    private Matrix inverseMatrix = new Matrix();
    private float[] tmpPoint = new float[2];

    /**
     * Reverse of hitTest's mapping: applies the view's matrix, then adds the view's position and
     * subtracts the container scroll, writing the result in place.
     */
    private void mapToContainer(View view, float[] point) {
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft() - getEditor().getContainer().getScrollX();
        point[1] += view.getTop() - getEditor().getContainer().getScrollY();
    }

    /**
     * Grows all four arrays to pointerId + 1 and copies the old values, because pointer ids can
     * exceed the pointer count. Example: id 3 with length 2 gives length 4, with slots 0 and 1
     * kept.
     */
    private void ensureCapacity(int pointerId) {
        if ((lastX == null) || (lastX.length <= pointerId)) {
            int l = pointerId + 1;
            float[] curX = new float[l];
            float[] curY = new float[l];
            float[] newX = new float[l];
            float[] newY = new float[l];
            if (lastX != null) {
                System.arraycopy(downX, 0, curX, 0, lastX.length);
                System.arraycopy(downY, 0, curY, 0, lastY.length);
                System.arraycopy(lastX, 0, newX, 0, lastX.length);
                System.arraycopy(lastY, 0, newY, 0, lastY.length);
            }
            downX = curX;
            downY = curY;
            lastX = newX;
            lastY = newY;
        }
    }

    private void resetPointers() {
        // The arrays do not exist before the first recorded pointer; after that they keep their
        // size and are only zeroed.
        if (downX == null) {
            return;
        }
        Arrays.fill(downX, 0f);
        Arrays.fill(downY, 0f);
        Arrays.fill(lastX, 0f);
        Arrays.fill(lastY, 0f);
    }

    private void clearPointer(int pointerId) {
        // Ignores ids beyond the arrays, including every id before the first recorded pointer.
        if ((downX != null) && (downX.length > pointerId)) {
            downX[pointerId] = 0f;
            downY[pointerId] = 0f;
            lastX[pointerId] = 0f;
            lastY[pointerId] = 0f;
        }
    }

    /**
     * Returns every per-gesture field to its idle value; it runs at each down and after each up or
     * cancel.
     */
    private void resetGesture() {
        gestureState = GestureState.IDLE;
        touchedElement = null;
        hitRegion = -1;
        moved = false;
        flowBlocksTouch = false;
        elementTouchActive = false;
        touchingSelected = false;
        resetPointers();
    }

    private void recordDown(float x, float y, int pointerId) {
        ensureCapacity(pointerId);

        downX[pointerId] = x;
        downY[pointerId] = y;
        lastX[pointerId] = x;
        lastY[pointerId] = y;
    }

    private void recordMove(float x, float y, int pointerId) {
        ensureCapacity(pointerId);
        lastX[pointerId] = x;
        lastY[pointerId] = y;
    }

    /**
     * Moves by the difference between the current and previous positions; with slow drag, a 10 px
     * finger move shifts the element 2 px. Elements that are not translatable ignore drags.
     */
    private void translateSelected(float dx, float dy, float xp, float yp) {
        if ((touchedElement != null) && touchedElement.isTranslatable()) {
            float translateX = dx - xp;
            float translateY = dy - yp;
            if (slowDrag) {
                translateX *= 0.2f;
                translateY *= 0.2f;
            }
            touchedElement.translate(translateX, translateY);
        }
    }

    /**
     * (nx, ny) and (cx, cy) are the current positions of the two points, and the values ending in
     * p are the previous ones. Slow drag moves each point only a fifth of the way from its
     * previous position before anything is computed.
     */
    private void scaleRotateSelected(float nx, float ny, float cx, float cy, float nxp, float nyp, float cxp, float cyp) {
        if ((touchedElement != null) && touchingSelected) {
            if (slowDrag) {
                nx = (nx - nxp) * 0.2f + nxp;
                cx = (cx - cxp) * 0.2f + cxp;
                ny = (ny - nyp) * 0.2f + nyp;
                cy = (cy - cyp) * 0.2f + cyp;
            }

            // Previous and current vectors between the two points.
            float ccx = nxp - cxp;
            float ccy = nyp - cyp;
            float dx = nx - cx;
            float dy = ny - cy;
            float sq1 = ccx * ccx + ccy * ccy;
            float sq2 = dx * dx + dy * dy;

            // Scale is the ratio of the current length to the previous one and applies per event:
            // 100 px growing to 150 px gives 1.5.
            float scale = (float) Math.sqrt(sq2 / sq1);

            // 缩放
            if (touchedElement.isScalable()) {
                touchedElement.doScale(scale, scale);
            }

            // 旋转
            if (touchedElement.isRotatable()) {
                // The cross product divided by the product of the lengths is the sine of the turn
                // from the previous vector to the current one, and asin limits each step to
                // -90..90 degrees. Example: (100, 0) to (0, 100) gives 10000 / 10000 = 1, so 90
                // degrees.
                float dianc = dy * ccx - dx * ccy;
                double sq = Math.sqrt(sq1 * sq2);
                double sin = dianc / sq;
                sin = Math.asin((float) sin);
                float degress = (float) Math.toDegrees((float) sin);
                touchedElement.rotate(degress);
            }
        }
    }

    /**
     * Compares squared distances to avoid a square root: with an 8 px slop, a move of (5, 5) gives
     * 50 < 64 and is still inside.
     */
    private boolean isWithinSlop(float x, float y, int pointerId) {
        float dx = x - downX[pointerId];
        float dy = y - downY[pointerId];
        return dx * dx + dy * dy < touchSlop * touchSlop;
    }

    /**
     * Holds message 1, posted on down in region 0 and removed on the first real move and on up or
     * cancel.
     */
    private Handler longPressHandler = new EditorHandler(this);

    /**
     * Element center in container coordinates, fixed at down for one-finger rotate/zoom.
     */
    private float rotateStartX;
    private float rotateStartY;

}
