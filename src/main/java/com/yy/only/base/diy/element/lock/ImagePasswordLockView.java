/*
 * Shows ten image or pattern items in three rows of three, with the tenth item in the middle
 * column of a fourth row, plus a delete button placed over one item's upper-right corner. Each
 * slot's state lives in a LockItem and is drawn by a ShapedDrawable built from its bitmap, shape,
 * colours, border and scale. The style setters store their value and then push it to the existing
 * drawables. Taps go to listener objects that carry this view and a slot index. In editable mode,
 * a long press starts a drag shown in a popup that follows the finger; releasing over another item
 * swaps the two slots and their child views. passwordListener hears each item change.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.yy.only.base.R;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ShapedDrawable;
import com.yy.only.base.utils.SvgPathParser;

public class ImagePasswordLockView extends ViewGroup implements View.OnLongClickListener {
    public interface OnPasswordChangeListener {
        public void onItemChanged(int i);

        public void onCleared();

        public void onItemRemoved(int i);
    }

    /**
     * Asked on each long press; a drag starts only if it reports not locked.
     */
    public interface VisibilityProbe {
        public boolean isDragLocked();
    }

    /**
     * Hears the taps on the items while the view takes a password.
     */
    public interface InputListener {
        public void onItemClicked(int index);

        public void onItemSelected(int index);

        public void onReset();
    }

    /**
     * Per-slot state: the view; its centre x,y, set by computeLayout; the fitted bitmap; progress,
     * which is handed to the drawable as a colour; and, for pattern slots, the pattern string with
     * its parsed path and bounds.
     */
    class LockItem {
        ImageView view;
        int x;
        int y;

        Bitmap bitmap;
        boolean progressEnabled;
        int progress;
        boolean pattern;
        String patternString;
        Path path;
        RectF bounds;
    }

    /**
     * One image per slot in index order. resetItems uses them for any type other than 74.
     */
    private static final int[] DEFAULT_IMAGES = { R.drawable.image_lock_1, R.drawable.image_lock_2,
            R.drawable.image_lock_3, R.drawable.image_lock_4, R.drawable.image_lock_5, R.drawable.image_lock_6,
            R.drawable.image_lock_7, R.drawable.image_lock_8, R.drawable.image_lock_9, R.drawable.image_lock_10 };

    /**
     * Array position is slot position. A drag swap moves entries, so an index names a place in the
     * grid, not a particular image.
     */
    private LockItem[] items = new LockItem[10];
    private int itemRadius;
    private Bitmap deleteBitmap;
    /**
     * Passed to drawables as a ratio and to the drag image as 0 to 255, for example 0.5 gives 127.
     */
    private float contentAlpha = 1.0f;
    /**
     * Drawables receive 0.2 + 0.8 * scale, so 0 maps to 0.2 and 1 maps to 1.0; the default 0.9
     * gives 0.92.
     */
    private float scale = 0.9f;
    ImageView deleteView;
    /**
     * -1 means no slot owns the delete button, and onLayout then leaves it unplaced.
     */
    int deleteIndex = -1;
    private float borderWidth = 3.0f;
    /**
     * Stored with alpha 78 forced by setBorderColor; getBorderColor strips that alpha again.
     */
    private int borderColor = Color.WHITE;
    private int lockColor;
    private boolean editable;

    // drag support
    private boolean dragging = false;
    /**
     * Slot being dragged, or -1. It is reset together with dragging whenever a drag ends.
     */
    private int dragIndex = -1;
    private PopupWindow dragPopup;
    private int dragWidth = 0;
    private int dragHeight = 0;
    private VisibilityProbe dragCheckListener;

    /**
     * Counted in the measured height only; item positions come from computeLayout.
     */
    private static final int paddingTop = ScreenUtils.dpToPx(18);
    private static final int paddingBottom = ScreenUtils.dpToPx(18);

    OnPasswordChangeListener passwordListener;
    InputListener inputListener;

    public ImagePasswordLockView(Context context) {
        super(context);
        initViews();
    }

    public ImagePasswordLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ImagePasswordLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void setDragCheckListener(VisibilityProbe listener) {
        dragCheckListener = listener;
    }

    /**
     * Only pattern slots get the new width on their current drawables. Pattern drawables built
     * later read the field.
     */
    public void setBorderWidth(float borderWidth) {
        this.borderWidth = borderWidth;
        for (LockItem item : items) {
            if (item.pattern) {
                Drawable d = item.view.getDrawable();
                if (d instanceof ShapedDrawable) {
                    ((ShapedDrawable) d).setBorderWidth(borderWidth);
                }
            }
        }
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        // Returns the stored colour made opaque. Example: setBorderColor(0xFFFF0000) stores
        // 0x4EFF0000, and this returns 0xFFFF0000.
        return Color.rgb(Color.red(borderColor), Color.green(borderColor), Color.blue(borderColor));
    }

    public int getLockColor() {
        return lockColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = Color.argb(78, Color.red(borderColor), Color.green(borderColor),
                Color.blue(borderColor));
        for (LockItem item : items) {
            if (item.pattern) {
                Drawable d = item.view.getDrawable();
                if (d instanceof ShapedDrawable) {
                    ((ShapedDrawable) d).setBorderColor(this.borderColor);
                }
            }
        }
    }

    public void setLockColor(int lockColor) {
        this.lockColor = lockColor;
        for (LockItem item : items) {
            if (item.pattern) {
                Drawable d = item.view.getDrawable();
                if (d instanceof ShapedDrawable) {
                    ((ShapedDrawable) d).setColor(lockColor);
                }
            }
        }
    }

    private void initViews() {
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.delete);
        for (int i = 0; i < 10; ++i) {
            items[i] = new LockItem();
            items[i].view = new ImageView(getContext());
            addView(items[i].view);
            // The tag keeps the slot index for onLongClick, which reads it to pick the item to
            // drag.
            items[i].view.setOnClickListener(new ImagePasswordDigitListener(this, i));
            items[i].view.setTag(i);
            items[i].view.setOnLongClickListener(this);
        }
        // add delete button
        deleteView = new ImageView(getContext());
        deleteView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        deleteView.setScaleType(ImageView.ScaleType.CENTER);
        deleteView.setImageBitmap(deleteBitmap);
        // Stays hidden until setItemImage gets a bitmap while deleteIndex is set.
        deleteView.setVisibility(INVISIBLE);
        deleteView.setOnClickListener(new ImagePasswordHideListener(this));
        addView(deleteView);
        // make this view clickable
        setOnClickListener(new ImagePasswordResetListener(this));

        // Any type other than 74 fills the slots with DEFAULT_IMAGES, so 148 gives the image set.
        resetItems(148);
    }

    /**
     * Border, colour and scale go back to their defaults first, so that drawables built in the
     * loop pick them up. Each slot is then marked active, padded by the selected-border dimension,
     * and given either the default pattern (type 74) or its default image; each of those calls
     * notifies passwordListener.
     */
    public void resetItems(int type) {
        setBorderWidth(3);
        setBorderColor(Color.WHITE);
        setScale(0.9f);

        for (int i = 0; i < items.length; i++) {
            setItemActive(i, true);
            int padding = this.getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);
            items[i].view.setPadding(padding, padding, padding, padding);
            items[i].view.setScaleType(ImageView.ScaleType.FIT_XY);
            items[i].view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
            items[i].view.setBackgroundResource(R.drawable.image_lock_item_bg_selector);
            if (type == 74) {
                setItemPattern(i, BitmapFactory.decodeResource(getResources(), R.drawable.pattern_image_default),
                        "0 0 200 200\n" + "\tR100,100,100z");
            } else {
                setItemImage(i, BitmapFactory.decodeResource(getResources(), DEFAULT_IMAGES[i]), false);
            }
        }

    }

    /**
     * Counts slots holding a bitmap. A slot cleared through setItemImage(null) or
     * setItemActive(false) is not counted.
     */
    final int countFilledItems() {
        int count = 0;
        for (LockItem item : items) {
            if (item.bitmap != null) {
                ++count;
            }
        }
        return count;
    }

    /**
     * Only redraws the items. While editable is true, setItemActive stops changing item
     * visibility.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        for (LockItem item : items) {
            item.view.invalidate();
        }
    }

    public void setInputListener(InputListener listener) {
        inputListener = listener;
    }

    public void setOnPasswordChangeListener(OnPasswordChangeListener listener) {
        passwordListener = listener;
    }

    public void selectItem(int i) {
        items[i].view.setSelected(true);
    }

    public void clearSelection() {
        for (LockItem item : items) {
            item.view.setSelected(false);
        }
    }

    /**
     * Derives the whole grid from width w. Example with w = 1000: unit 120, radius 104, dx 67, dy
     * 33, x0 224. The columns sit at x 224, 499 and 774, and rows are 241 apart. Slot 9 goes to x
     * 499 at y0 + 723.
     */
    private void computeLayout(int w) {
        float wf = w;
        int unit = Math.round(0.12f * wf);
        int radius = Math.round(0.2083f * wf / 2);
        if (itemRadius != radius) {
            itemRadius = radius;
        }
        int dx = Math.round(0.067f * wf);
        int dy = Math.round(0.16f * 2 * itemRadius);

        int x0 = unit + itemRadius;
        // Top row starts half the delete icon's height down, so a delete button centred on a
        // top-row item's upper edge stays inside the view.
        int y0 = deleteBitmap.getHeight() / 2 + itemRadius;

        for (int i = 0; i < 10; ++i) {
            int row = i / 3;
            int col = i % 3;
            items[i].x = x0 + col * (2 * itemRadius + dx);
            items[i].y = y0 + row * (2 * itemRadius + dy);
        }

        int backspaceY = y0 + (dy + 2 * itemRadius) * 3;
        // Slot 9 is moved from the first column of row four to the middle column.
        items[9].x = x0 + 2 * itemRadius + dx;
        items[9].y = backspaceY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        computeLayout(w);

        // Every item is measured as an exact square of 2 * itemRadius.
        int spec = MeasureSpec.makeMeasureSpec(2 * itemRadius, MeasureSpec.EXACTLY);
        for (LockItem item : items) {
            item.view.measure(spec, spec);
        }

        // Example with w = 1000: dy 33, so h = 832 + 99 + both 18dp paddings.
        int dy = (int) (0.16f * 2 * itemRadius);
        int h = 4 * 2 * itemRadius + 3 * dy + paddingTop + paddingBottom;

        int unspec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        deleteView.measure(unspec, unspec);
        // Width is the spec size whatever the spec mode is.
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l0, int t0, int r0, int b0) {
        for (LockItem item : items) {
            // Each item occupies the square of side 2 * itemRadius centred on its computed point.
            item.view.layout(item.x - itemRadius, item.y - itemRadius, item.x + itemRadius, item.y + itemRadius);
        }

        if (deleteIndex != -1) {
            // Delete button is centred on the upper-right corner of the target item's square.
            int deleteX = items[deleteIndex].x + itemRadius;
            int deleteY = items[deleteIndex].y - itemRadius;
            deleteView.layout(deleteX - deleteView.getMeasuredWidth() / 2, deleteY - deleteView.getMeasuredHeight() / 2,
                    deleteX + deleteView.getMeasuredWidth() / 2, deleteY + deleteView.getMeasuredHeight() / 2);
        }
    }

    /**
     * Shrinks the bitmap, never enlarges it, so that neither side exceeds 0.2083 of the screen
     * width; aspect ratio is kept. Example: a 1080 screen gives a limit of 225, so a 900x450
     * bitmap is scaled by 0.25 to about 225x112. Null passes through.
     */
    private Bitmap fitBitmap(Bitmap bitmap) {
        float w = ScreenUtils.getScreenWidth();
        int maxSize = Math.round(0.2083f * w);

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (width > maxSize || height > maxSize) {
                float scale = Math.min((float) maxSize / width, (float) maxSize / height);
                bitmap = BitmapUtils.scaleBitmap(bitmap, scale);
            }
        }

        return bitmap;
    }

    /**
     * Parses the pattern into path and bounds, then builds a drawable filled with lockColor and
     * turns progress off. With a null bitmap the slot's bitmap becomes null but its previous
     * drawable stays. The listener is told either way.
     */
    public void setItemPattern(int index, Bitmap bitmap, String patternString) {
        bitmap = fitBitmap(bitmap);
        items[index].bitmap = bitmap;
        items[index].pattern = true;
        items[index].patternString = patternString;
        items[index].progressEnabled = false;
        items[index].progress = 0;
        items[index].bounds = new RectF();
        items[index].path = SvgPathParser.parseBounded(patternString, items[index].bounds);
        if (bitmap != null) {
            items[index].view.setImageDrawable(new ShapedDrawable(items[index].bitmap, 12.5F, lockColor,
                    items[index].path, items[index].bounds, borderWidth, borderColor, false, getEffectiveScale()));
        }
        if (passwordListener != null) {
            passwordListener.onItemChanged(index);
        }
    }

    @SuppressWarnings("deprecation")
    public void setItemImage(int index, Bitmap bitmap, boolean progressEnabled) {
        bitmap = fitBitmap(bitmap);
        items[index].bitmap = bitmap;
        items[index].pattern = false;
        items[index].progressEnabled = progressEnabled;
        if (!items[index].progressEnabled) {
            items[index].progress = 0;

        }
        items[index].patternString = "";
        items[index].bounds = new RectF();
        items[index].path = null;

        if (bitmap != null) {
            items[index].view.setImageDrawable(new ShapedDrawable(items[index].bitmap, 12.5F,
                    items[index].progress, false, getEffectiveScale()));
        } else {
            items[index].view.setImageDrawable(getResources().getDrawable(R.drawable.lock_item_add_bg));
        }
        // Delete button appears only when a bitmap is set while a delete target exists.
        if (bitmap != null && deleteIndex != -1) {
            deleteView.setVisibility(VISIBLE);
        }
        if (passwordListener != null) {
            passwordListener.onItemChanged(index);
        }
    }

    /**
     * Ignored unless progress is enabled and a bitmap is present. The value goes to setColor, so
     * it is a colour, and renderItemBitmap draws with it too.
     */
    public void setItemProgress(int index, int progress) {
        if (items[index].progressEnabled && items[index].bitmap != null) {
            items[index].progress = progress;
            Drawable d = items[index].view.getDrawable();
            if (d instanceof ShapedDrawable) {
                ((ShapedDrawable) d).setColor(progress);
            }
        }
    }

    public int getItemProgress(int index) {
        return items[index].progress;
    }

    public boolean isProgressEnabled(int index) {
        return items[index].progressEnabled;
    }

    public Bitmap getItemBitmap(int index) {
        return items[index].bitmap;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Pushes the effective scale to current drawables. Drawables built later read
     * getEffectiveScale.
     */
    public void setScale(float scale) {
        this.scale = scale;
        float realScale = 0.2f + 0.8f * this.scale;
        for (LockItem item : items) {
            Drawable drawable = item.view.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setScale(realScale);
            }
        }
    }

    private float getEffectiveScale() {
        return 0.2f + 0.8f * this.scale;
    }

    public float getContentAlpha() {
        return contentAlpha;
    }

    public void setContentAlpha(float contentAlpha) {
        this.contentAlpha = contentAlpha;
        for (LockItem item : items) {
            Drawable drawable = item.view.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setAlphaRatio(contentAlpha);
            }
        }
    }

    /**
     * Hit test in screen coordinates against two areas: the rectangle from slot 0's top-left to
     * slot 8's bottom-right, which covers the 3x3 grid, and slot 9's square.
     */
    public boolean isInDeleteZone(int x, int y) {
        int[] loc1 = new int[2];
        items[0].view.getLocationOnScreen(loc1);

        int[] loc2 = new int[2];
        items[8].view.getLocationOnScreen(loc2);

        Rect rect = new Rect(loc1[0], loc1[1], loc2[0] + 2 * itemRadius, loc2[1] + 2 * itemRadius);

        int[] loc3 = new int[2];
        items[9].view.getLocationOnScreen(loc3);

        Rect rect0 = new Rect(loc3[0], loc3[1], loc3[0] + 2 * itemRadius, loc3[1] + 2 * itemRadius);

        return rect.contains(x, y) || rect0.contains(x, y);
    }

    /**
     * Deactivating clears the slot to the placeholder. Visibility changes only when not editable,
     * so in edit mode inactive slots stay visible.
     */
    public void setItemActive(int index, boolean active) {
        if (!active) {
            setItemImage(index, null, false);
        }
        if (!editable) {
            items[index].view.setVisibility(active ? VISIBLE : INVISIBLE);
        }
    }

    public boolean hasItemBitmap(int index) {
        return items[index].bitmap != null;
    }

    /**
     * Returns 1 for a pattern slot and 0 for an image slot.
     */
    public int getItemType(int index) {
        return items[index].pattern ? 1 : 0;
    }

    public Bitmap getItemImage(int index) {
        return items[index].bitmap;
    }

    /**
     * Reads slot 0 only.
     */
    public String getPatternString() {
        return items[0].patternString;
    }

    /**
     * Draws the item into a new ARGB bitmap fitted inside the view, less border padding plus 12.5
     * on each side, then times the effective scale. Each side is at least 10 pixels. Example:
     * 208-pixel view with 6-pixel padding gives margin 18, w0 172 and a width budget of 158.24; a
     * 200x100 source scales by 0.7912 to 158x79. Pattern slots use lockColor, progress slots use
     * progress, and others use transparent.
     */
    private Bitmap renderItemBitmap(int index) {
        if (items[index].bitmap == null)
            return null;

        Bitmap bitmap0 = items[index].bitmap;
        int w = bitmap0.getWidth();
        int h = bitmap0.getHeight();

        int margin = (int) (getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width) + 12.5F);

        int w0 = items[index].view.getWidth() - 2 * margin;
        int h0 = items[index].view.getHeight() - 2 * margin;

        float scaleW = w0 * getEffectiveScale();
        float scaleH = h0 * getEffectiveScale();

        float scale = Math.min(scaleW / w, scaleH / h);
        w = (int) Math.max(w * scale, 10);
        h = (int) Math.max(h * scale, 10);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Path path = items[index].pattern ? items[index].path : null;
        RectF bounds = items[index].pattern ? items[index].bounds : null;
        int color = items[index].pattern ? lockColor : (items[index].progressEnabled ? items[index].progress
                : Color.TRANSPARENT);
        BitmapUtils.drawBitmapInShape(canvas, bitmap0, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), 1.0f,
                color, path, bounds, borderWidth, borderColor, false, (int) (contentAlpha * 255));
        // Detaches the canvas before handing the bitmap out.
        canvas.setBitmap(null);
        return bitmap;
    }

    public void setItemsActivated(boolean activated) {
        for (LockItem item : items) {
            item.view.setActivated(activated);
        }
    }

    /**
     * Only empty slots are touched, toggling the add placeholder.
     */
    public void setAddIconsVisible(boolean visible) {
        for (LockItem item : items) {
            if (item.bitmap == null) {
                item.view.setImageDrawable(visible ? getResources().getDrawable(R.drawable.lock_item_add_bg) : null);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // A drag needs a probe that reports not locked, and edit mode. Returning true consumes the
        // long press, so the item's click does not also fire.
        if (dragCheckListener != null && !dragCheckListener.isDragLocked() && editable) {
            // handle drag.
            int index = (Integer) v.getTag();
            dragging = true;
            dragIndex = index;
            startDrag(v, index);
            return true;
        }
        return false;
    }

    private void createDragPopup(View v) {
        dragPopup = new PopupWindow();
        View root = LayoutInflater.from(getContext()).inflate(R.layout.window_drag_image_password_lock, null);
        // Popup is sized from the view it is first created for.
        dragWidth = v.getWidth();
        dragHeight = v.getHeight();
        dragPopup.setWidth(dragWidth);
        dragPopup.setHeight(dragHeight);
        dragPopup.setContentView(root);
    }

    private void startDrag(View v, int index) {
        if (dragPopup == null) {
            createDragPopup(v);
        }
        // Source item is dimmed to half opacity while its rendered copy, enlarged 1.1x, appears at
        // the source's window position.
        items[index].view.setAlpha(0.5f);
        ImageView i = (ImageView) dragPopup.getContentView().findViewById(R.id.iv_lock_image);
        i.setImageBitmap(renderItemBitmap(index));
        i.setScaleX(1.1f);
        i.setScaleY(1.1f);

        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        dragPopup.showAtLocation(this, Gravity.NO_GRAVITY, loc[0], loc[1]);
    }

    private void updateDragPosition(int x, int y) {
        if (dragPopup != null) {
            // Centres the popup on the raw finger point.
            dragPopup.update(x - dragWidth / 2, y - dragHeight / 2, dragWidth, dragHeight);
        }
    }

    /**
     * Dismisses the popup if it is showing and restores the dragged slot's opacity. With no popup
     * showing and dragIndex at -1, it changes nothing.
     */
    private void endDrag() {
        if (dragPopup != null) {
            if (dragPopup.isShowing()) {
                dragPopup.setContentView(null);
                dragPopup.dismiss();
            }
        }
        if (dragIndex >= 0) {
            items[dragIndex].view.setAlpha(1.0f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                // Raw screen coordinates move the popup. ACTION_UP below uses view-local
                // coordinates to find the target slot.
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                updateDragPosition(x, y);
            }
            break;

        case MotionEvent.ACTION_UP:
            if (dragging) {
                float x = event.getX();
                float y = event.getY();
                int i = getItemIndexAt(x, y);
                // Swaps only onto a different slot that exists. Releasing outside every item ends
                // the drag with no change.
                if (i != dragIndex && i >= 0 && i < items.length) {
                    LockItem item0 = items[dragIndex];
                    LockItem item1 = items[i];
                    items[dragIndex] = item1;
                    items[i] = item0;

                    // Child views are removed and re-added at the swapped indices, so child order
                    // keeps matching array order; initViews added the ten items first, at child
                    // indices 0 to 9.
                    removeView(item0.view);
                    removeView(item1.view);
                    insertView(item1.view, dragIndex);
                    insertView(item0.view, i);

                    // Listeners and tags are rebuilt because they carry slot indices.
                    resetClickListeners();

                    // The dimmed view now sits in slot i. endDrag then restores items[dragIndex],
                    // which holds the other item, so both end at full opacity.
                    items[i].view.setAlpha(1.0f);
                }
                endDrag();
                dragging = false;
                dragIndex = -1;
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            endDrag();
            dragging = false;
            dragIndex = -1;
            break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Once a MOVE has been intercepted, later events go straight to onTouchEvent and skip this
        // method. An UP or CANCEL seen here, before any interception, ends the drag with no swap.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            endDrag();
            dragging = false;
            dragIndex = -1;
            return false;
        } else {
            return dragging;
        }
    }

    private int getItemIndexAt(float x, float y) {
        for (int i = 0; i < items.length; ++i) {
            LockItem item = items[i];
            int left = item.view.getLeft();
            int right = item.view.getRight();
            int top = item.view.getTop();
            int bottom = item.view.getBottom();
            // Strict comparisons mean a point exactly on an item's edge matches no item; -1 comes
            // back when nothing matches.
            if (x > left && x < right && y > top && y < bottom) {
                return i;
            }
        }
        return -1;
    }

    private void resetClickListeners() {
        for (int i = 0; i < items.length; ++i) {
            items[i].view.setOnClickListener(new ImagePasswordDigitClickListener(this, i));
            items[i].view.setTag(i);
            items[i].view.setOnLongClickListener(this);
        }
    }

    private void insertView(View view, int index) {
        // Appends when the index is past the child count; addView with an out-of-range index would
        // throw.
        if (index > getChildCount()) {
            addView(view);
        } else {
            addView(view, index);
        }
    }
}
