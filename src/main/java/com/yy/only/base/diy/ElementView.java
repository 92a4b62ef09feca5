package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yy.only.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame an element is shown in on the stage. Its position is the offset of its centre from the
 * container's centre (see ElementViewContainer.layoutChild). It holds the element's edit flags and
 * the config buttons that sit on the content's corners while the element is selected.
 */
public class ElementView extends FrameLayout {

    private final BaseDiyElement element;
    /**
     * 12 dp in pixels, for example 36 px at density 3. Config buttons are twice this size.
     */
    private final int framePadding;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<ImageView> configButtons = new ArrayList<>();
    private final List<Boolean> configButtonEnabled = new ArrayList<>();
    private ImageView iconButton;
    /**
     * True only inside createButton, so that addView places a button after the content instead of
     * moving it below.
     */
    private boolean addingButton;

    private int offsetX;
    private int offsetY;
    /**
     * Pixels added below the offset position at layout time. It is not part of the saved offset.
     */
    private int verticalOffset;
    private boolean selectable;
    private boolean neededSelectBorder = true;
    private boolean rotatable;
    private boolean scalable;
    private boolean horizontalTranslatable;
    private boolean verticalTranslatable;
    private boolean selected;
    private boolean inFocus;
    private boolean dragging;

    public ElementView(Context context, BaseDiyElement element) {
        super(context);
        this.element = element;
        framePadding = ScreenUtils.dpToPx(12.0F);
        // Lets children draw past this view's bounds.
        setClipChildren(false);
        // FrameLayout skips onDraw unless this is cleared, and the selection border is drawn
        // there.
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ScreenUtils.dpToPx(1.0F));
    }

    public BaseDiyElement getElement() {
        return element;
    }

    public boolean hasElement() {
        return element != null;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setOffsetX(int x) {
        offsetX = x;
        requestLayout();
    }

    public void setOffsetY(int y) {
        offsetY = y;
        requestLayout();
    }

    public void offsetX(int x) {
        // Sets the offset rather than adding to it.
        setOffsetX(x);
    }

    public void offsetY(int y) {
        // Sets the offset rather than adding to it.
        setOffsetY(y);
    }

    public void setPositionX(int x) {
        setOffsetX(x);
    }

    public void setPositionY(int y) {
        setOffsetY(y);
    }

    public int getPositionY() {
        return offsetY;
    }

    public void setCenterOffsetX(int x) {
        setOffsetX(x);
    }

    public void setCenterOffsetY(int y) {
        setOffsetY(y);
    }

    /**
     * Moves the view down by this many pixels below its offset position, without changing the
     * offset that is saved.
     */
    public void setVerticalOffset(int dy) {
        verticalOffset = dy;
        requestLayout();
    }

    public int getHalfWidth() {
        return getMeasuredWidth() / 2;
    }

    public int getHalfHeight() {
        return getMeasuredHeight() / 2;
    }

    public int getCenterX() {
        return getHalfWidth();
    }

    public int getCenterY() {
        return getHalfHeight();
    }

    public int getCenterOffset() {
        return getHalfHeight();
    }

    public int getPivotOffsetX() {
        return getHalfWidth();
    }

    public int getPivotOffsetY() {
        // Measured from the view's top. For example, a height of 200 with a verticalOffset of 30
        // gives 100 - 30 = 70.
        return getHalfHeight() - verticalOffset;
    }

    /**
     * Space between the view's edge and its content, where the config buttons sit; only
     * selectable elements get it.
     */
    public int getFramePadding() {
        // Read from the left padding, so it stays 0 until the element has once been made
        // selectable.
        return getPaddingLeft();
    }

    public int getFixedOffset() {
        return getFramePadding();
    }

    public boolean isSelectable() {
        return selectable;
    }

    /**
     * The frame padding is added the first time the element becomes selectable and kept after,
     * so the content does not jump when selection is turned off again.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Left padding of 0 means the frame padding has not been added yet.
        if (selectable && getPaddingLeft() == 0) {
            setPadding(framePadding, framePadding, framePadding, framePadding);
        }
    }

    public void setNeededSelectBorder(boolean neededSelectBorder) {
        this.neededSelectBorder = neededSelectBorder;
        invalidate();
    }

    public boolean isRotatable() {
        return rotatable;
    }

    public void setRotatable(boolean rotatable) {
        this.rotatable = rotatable;
    }

    public boolean isScalable() {
        return scalable;
    }

    public void setScalable(boolean scalable) {
        this.scalable = scalable;
    }

    public boolean isHorizontalTranslatable() {
        return horizontalTranslatable;
    }

    public void setHorizontalTranslatable(boolean translatable) {
        horizontalTranslatable = translatable;
    }

    public boolean isVerticalTranslatable() {
        return verticalTranslatable;
    }

    public void setVerticalTranslatable(boolean translatable) {
        verticalTranslatable = translatable;
    }

    public boolean isTranslatable() {
        return horizontalTranslatable || verticalTranslatable;
    }

    /**
     * Kept here rather than passed to the children, whose own selected states the edit flows set.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateButtons();
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    public void setFocus(boolean inFocus) {
        this.inFocus = inFocus;
        invalidate();
    }

    /**
     * The buttons are hidden while the element is dragged, so they do not cover the move.
     */
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
        updateButtons();
    }

    /**
     * Adds a button on the content's corner given by gravity; it shows while the element is
     * selected and enabled, and runs clickTask when tapped. Returns its index.
     */
    public int addConfigButton(int iconRes, int gravity, Runnable clickTask) {
        ImageView button = createButton(iconRes, gravity, clickTask);
        configButtons.add(button);
        configButtonEnabled.add(true);
        updateButtons();
        // Indexes stay valid because this class never removes config buttons.
        return configButtons.size() - 1;
    }

    /**
     * Adds the handle for single-finger rotate and zoom (hit region 1); at most one.
     */
    public void addIconButton(int iconRes, int gravity, Runnable clickTask) {
        if (iconButton != null) {
            // Only one handle is kept, so an earlier one is removed from the view first.
            removeView(iconButton);
        }
        iconButton = createButton(iconRes, gravity, clickTask);
        updateButtons();
    }

    public void enableConfigButton(int index) {
        if (index >= 0 && index < configButtons.size()) {
            configButtonEnabled.set(index, true);
            updateButtons();
        }
    }

    public void disableConfigButton(int index) {
        if (index >= 0 && index < configButtons.size()) {
            configButtonEnabled.set(index, false);
            updateButtons();
        }
    }

    public boolean isConfigButtonEnabled(int index) {
        // An index out of range counts as disabled.
        return index >= 0 && index < configButtons.size() && configButtonEnabled.get(index);
    }

    public void setConfigButtonIcon(int index, Drawable icon) {
        if (index >= 0 && index < configButtons.size()) {
            configButtons.get(index).setImageDrawable(icon);
        }
    }

    /**
     * Region of a point in this view's own coordinates: 1 on the rotate/zoom handle, -1 on a
     * config button, 0 anywhere else.
     */
    public int getHitRegion(float x, float y) {
        // The handle is checked first, so it wins where it overlaps a config button.
        if (iconButton != null && contains(iconButton, x, y)) {
            return 1;
        }
        for (ImageView button : configButtons) {
            if (contains(button, x, y)) {
                return -1;
            }
        }
        return 0;
    }

    private boolean contains(View v, float x, float y) {
        // Only visible buttons count, so a point on a hidden button gives region 0. The right and
        // bottom edges are excluded.
        return v.getVisibility() == View.VISIBLE && x >= v.getLeft() && x < v.getRight()
                && y >= v.getTop() && y < v.getBottom();
    }

    private ImageView createButton(int iconRes, int gravity, Runnable clickTask) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(iconRes);
        // Twice the frame padding, for example 72 px at density 3, so the button fills the padding
        // on both sides of the corner.
        int size = framePadding * 2;
        // Negative margins put the button's centre on the content's corner.
        LayoutParams lp = new LayoutParams(size, size, gravity);
        lp.setMargins(-framePadding, -framePadding, -framePadding, -framePadding);
        if (clickTask != null) {
            button.setOnClickListener(new ConfigButtonClickListener(clickTask));
        }
        // Lets addView append the button after all current children.
        addingButton = true;
        addView(button, lp);
        addingButton = false;
        return button;
    }

    /**
     * Content views go below the buttons, so getChildAt(0) is the content and the buttons are
     * drawn and touched first.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Content views are the children that are not buttons. While a button is being added it is
        // not counted yet, but the addingButton flag bypasses that.
        int contentCount = getChildCount() - configButtons.size() - (iconButton != null ? 1 : 0);
        if (!addingButton && (index < 0 || index > contentCount)) {
            // A negative index (addView without one) or one past the content puts the new view
            // just before the first button.
            index = contentCount;
        }
        super.addView(child, index, params);
    }

    private void updateButtons() {
        // Buttons show only while the element is selected and not dragged, and a config button
        // also has to be enabled.
        boolean show = selected && !dragging;
        for (int i = 0; i < configButtons.size(); i++) {
            configButtons.get(i).setVisibility(show && configButtonEnabled.get(i) ? View.VISIBLE : View.GONE);
        }
        if (iconButton != null) {
            iconButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // White while selected, yellow while only in focus; drawn round the content.
        if (neededSelectBorder && (selected || inFocus)) {
            borderPaint.setColor(selected ? Color.WHITE : Color.YELLOW);
            int p = getPaddingLeft();
            // Drawn at the padding inset, so it runs along the content's edge. With no padding it
            // runs along the view's edge.
            canvas.drawRect(p, p, getWidth() - p, getHeight() - p, borderPaint);
        }
    }

    private static class ConfigButtonClickListener implements View.OnClickListener {
        private final Runnable task;

        ConfigButtonClickListener(Runnable task) {
            this.task = task;
        }

        @Override
        public void onClick(View v) {
            task.run();
        }
    }
}
