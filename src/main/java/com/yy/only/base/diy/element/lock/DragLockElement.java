/*
 * Lock-screen element that is unlocked by dragging a source image until a destination image takes
 * its place. It inflates a layout with a source panel and a destination panel, each an ImageView
 * drawn through a ShapedDrawable. That drawable is built either from a plain bitmap, optionally
 * mono and tinted, or from a mask path with border and multicolor settings. Touch input arrives in
 * two steps: shouldIntercept decides on ACTION_DOWN whether the touch lies inside the element and
 * sets isOperating, then handleTouch moves the element's offset, swaps to the destination panel
 * once the drag passes a threshold, and on release either submits the password or animates back.
 * enterDragMode and exitDragMode switch an editor preview on and off, saving and restoring the
 * element offset, while save and restore map the appearance fields to and from a
 * DragLockElementModel.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementView;
import com.yy.only.base.diy.ElementViewContainer;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ShapedDrawable;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.DragLockElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;

import java.util.Map;
import java.util.Set;

public class DragLockElement extends LockElement implements ElementViewContainer.TouchEventHandler {

    /**
     * Bitmaps currently shown in each panel; save queues them in the bitmap batch, and warmup
     * hands them out under the model's paths.
     */
    private Bitmap sourceBitmap;
    private Bitmap destBitmap;

    /**
     * True when a plain image is treated as single-colour so the shader colour tint applies; the
     * mask setters always set it to false.
     */
    private boolean sourceMono;
    private boolean destMono;

    /**
     * True when the panel was built from a mask path; only then do the border width, border colour
     * and multicolor setters take effect.
     */
    private boolean sourceFromMask;
    private boolean destFromMask;

    /**
     * Tint for mono plain images; it is reset to 0 whenever a non-mono image or a mask is set.
     */
    private int sourceShaderColor;
    private int destShaderColor;

    /**
     * Border defaults used by mask drawables until changed by the setters or by restore.
     */
    private float sourceBorderWidth = 1.5f;
    private int sourceBorderColor = Color.WHITE;

    private float destBorderWidth = 1.5f;
    private int destBorderColor = Color.WHITE;

    /**
     * Mask path for mask images; the plain-image setters set it to the empty string.
     */
    private String sourceMaskPath;
    private String destMaskPath;

    /**
     * Scale passed to ShapedDrawable for each panel; initImageViews sets both to 0.75 before it
     * loads the default images.
     */
    private float sourceSizeRatio;
    private float destSizeRatio;

    /**
     * Value the mask setters receive as resourceId and pass to ShapedDrawable, both in its
     * constructor and through setColor.
     */
    private int sourceMultiColor;
    private int destMultiColor;

    private View rootView;
    private LinearLayout sourceLayout;
    private LinearLayout destLayout;
    private ImageView sourceImageView;
    private ImageView destImageView;
    private TextView sourceTitle;
    private TextView destTitle;

    /**
     * Pixel sizes derived from ScreenUtils.getScale(); imageSize is the side of each ImageView and
     * also the drag threshold.
     */
    private int layoutSize;
    private int imageSize;

    /**
     * Drag state. startElement* is the offset at ACTION_DOWN that animateToOrigin returns to,
     * savedElement* is the offset before enterDragMode, touchDown* is where the finger went down,
     * and activePointerId is -1 when no pointer is tracked.
     */
    private float dragThreshold;
    private int startElementX;
    private int startElementY;
    private int savedElementX;
    private int savedElementY;
    private float touchDownX;
    private float touchDownY;
    private int activePointerId;
    private boolean isDragging;

    /**
     * Set by shouldIntercept on ACTION_DOWN when the touch lies inside the element view and
     * cleared when the gesture ends; both touch methods return it.
     */
    private boolean isOperating = false;

    /**
     * clipRect is created on the first move from the stage size and reused afterwards; insetRect
     * is scratch space reused on every move.
     */
    Rect clipRect;
    Rect insetRect = new Rect();

    public DragLockElement(Context context) {
        super(context, 38);
        rootView = LayoutInflater.from(context).inflate(R.layout.drag_lock_layout, null);

        sourceLayout = (LinearLayout) rootView.findViewById(R.id.drag_lock_source);
        destLayout = (LinearLayout) rootView.findViewById(R.id.drag_lock_dest);

        sourceImageView = (ImageView) rootView.findViewById(R.id.drag_lock_source_image);
        destImageView = (ImageView) rootView.findViewById(R.id.drag_lock_dest_image);

        sourceTitle = (TextView) rootView.findViewById(R.id.drag_lock_source_title);
        destTitle = (TextView) rootView.findViewById(R.id.drag_lock_dest_title);

        sourceImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        destImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Padding equal to the selected-item border width insets each image by that amount on all
        // four sides.
        final int padding = getResources().getDimensionPixelSize(R.dimen.selected_lock_item_border_width);

        sourceImageView.setPadding(padding, padding, padding, padding);
        destImageView.setPadding(padding, padding, padding, padding);

        // Consuming every touch on the root view keeps the touch from passing to views behind it.
        rootView.setOnTouchListener(new ConsumeTouchListener(this));

        // Outside drag mode only the source panel shows; enterDragMode reveals the destination
        // panel and both titles.
        destLayout.setVisibility(View.GONE);
        sourceTitle.setVisibility(View.GONE);
        destTitle.setVisibility(View.GONE);

        // This must run after the views are looked up, because it sizes them and gives them their
        // default drawables.
        initImageViews();

        setContentView(rootView);

        setSelectable(true);
        setRemovable(true);

        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setScalable(false);
        setRotatable(false);

        disableConfig();
    }

    private void initImageViews() {
        // A view inflated without a parent may have no layout params, so placeholders are created
        // before width and height are written below.
        if (sourceImageView.getLayoutParams() == null) {
            sourceImageView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }

        if (destImageView.getLayoutParams() == null) {
            destImageView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        }

        // Example: with a scale of 1080, imageSize = (int)(0.32 * 1080) = 345 and layoutSize =
        // 108.
        final float scale = ScreenUtils.getScale();
        imageSize = (int) (0.32f * scale);
        layoutSize = (int) (0.1f * scale);
        // The element must move one image side away from its start, e.g. 345 px, before the
        // destination panel appears.
        dragThreshold = imageSize;

        ViewGroup.LayoutParams params = sourceImageView.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        sourceImageView.requestLayout();

        params = destImageView.getLayoutParams();
        params.width = imageSize;
        params.height = imageSize;
        destImageView.requestLayout();

        // Ratios are set first because setSourceImage and setDestImage read them when they build
        // their drawables.
        setSourceSizeRatio(0.75f);
        setDestSizeRatio(0.75f);

        // Both defaults are loaded as mono images, so they take the current shader colour, which
        // is still 0.
        final Bitmap sourceDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.image_lock_1);
        setSourceImage(sourceDefaultBitmap, true);
        final Bitmap destDefaultBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.image_lock_2);
        setDestImage(destDefaultBitmap, true);
    }

    /**
     * Shows a plain bitmap in the source panel and leaves mask mode. A mono image keeps the
     * current shader colour as its tint, a non-mono image has it cleared to 0, and no mask path is
     * passed to the drawable.
     */
    public void setSourceImage(Bitmap bitmap, boolean isMono) {
        sourceBitmap = bitmap;
        sourceFromMask = false;
        sourceMono = isMono;
        if (!sourceMono) {
            sourceShaderColor = 0;
        }
        sourceMaskPath = "";
        sourceImageView.setImageDrawable(new ShapedDrawable(bitmap, 7.5f,
                isMono ? sourceShaderColor : 0, null, null, 0.0f, 0, false, sourceSizeRatio));
        setModified(true);
    }

    /**
     * Switches the source panel to a mask image: mono and the shader colour are cleared, and the
     * drawable takes the current border width, border colour and multicolor value. Values set
     * before this call therefore carry over.
     */
    public void setSourceMask(Bitmap bitmap, String path) {
        sourceBitmap = bitmap;
        sourceFromMask = true;
        sourceMono = false;
        sourceShaderColor = 0;
        sourceMaskPath = path;
        sourceImageView.setImageDrawable(new ShapedDrawable(bitmap, 7.5f, sourceMultiColor,
                path, sourceBorderWidth, sourceBorderColor, false, sourceSizeRatio));
        setModified(true);
    }

    /**
     * Ignored unless the source is a plain mono image; in that case the colour is neither stored
     * nor applied.
     */
    public void setSourceShaderColor(int color) {
        if (!sourceFromMask && sourceMono) {
            sourceShaderColor = color;
            Drawable drawable = sourceImageView.getDrawable();
            // If the view holds some other drawable, the live update is skipped but the stored
            // value and the modified flag still change.
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(color);
            }
            setModified(true);
        }
    }

    public int getSourceShaderColor() {
        return sourceShaderColor;
    }

    /**
     * Only mask images have a border; in plain-image mode the call changes nothing, not even the
     * stored width.
     */
    public void setSourceBorderWidth(float width) {
        if (sourceFromMask) {
            sourceBorderWidth = width;
            Drawable drawable = sourceImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderWidth(width);
            }
            setModified(true);
        }
    }

    public float getSourceBorderWidth() {
        return sourceBorderWidth;
    }

    public void setSourceBorderColor(int color) {
        if (sourceFromMask) {
            sourceBorderColor = color;
            Drawable drawable = sourceImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderColor(color);
            }
            setModified(true);
        }
    }

    public int getSourceBorderColor() {
        return sourceBorderColor;
    }

    /**
     * Only affects mask images; the value goes through the same ShapedDrawable.setColor that mono
     * images use for their tint.
     */
    public void setSourceMultiColor(int resourceId) {
        if (sourceFromMask) {
            sourceMultiColor = resourceId;
            Drawable drawable = sourceImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(resourceId);
            }
            setModified(true);
        }
    }

    /**
     * Unlike the mode-specific setters, the size ratio applies in every mode.
     */
    public void setSourceSizeRatio(float ratio) {
        sourceSizeRatio = ratio;
        Drawable drawable = sourceImageView.getDrawable();
        if (drawable instanceof ShapedDrawable) {
            ((ShapedDrawable) drawable).setScale(ratio);
        }
        setModified(true);
    }

    public float getSourceSizeRatio() {
        return sourceSizeRatio;
    }

    /**
     * Mirrors setSourceImage for the destination panel.
     */
    public void setDestImage(Bitmap bitmap, boolean isMono) {
        destBitmap = bitmap;
        destFromMask = false;
        destMono = isMono;
        if (!destMono) {
            destShaderColor = 0;
        }
        destMaskPath = "";
        destImageView.setImageDrawable(new ShapedDrawable(bitmap, 7.5f,
                isMono ? destShaderColor : 0, null, null, 0.0f, 0, false, destSizeRatio));
        setModified(true);
    }

    /**
     * Mirrors setSourceMask for the destination panel.
     */
    public void setDestMask(Bitmap bitmap, String path) {
        destBitmap = bitmap;
        destFromMask = true;
        destMono = false;
        destShaderColor = 0;
        destMaskPath = path;
        destImageView.setImageDrawable(new ShapedDrawable(bitmap, 7.5f, destMultiColor, path,
                destBorderWidth, destBorderColor, false, destSizeRatio));
        setModified(true);
    }

    /**
     * Same guard as setSourceShaderColor: only a plain mono destination image accepts a tint.
     */
    public void setDestShaderColor(int color) {
        if (!destFromMask && destMono) {
            destShaderColor = color;
            Drawable drawable = destImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(color);
            }
            setModified(true);
        }
    }

    public int getDestShaderColor() {
        return destShaderColor;
    }

    /**
     * Like the source border setters, the destination border and multicolor setters do nothing
     * unless the destination is a mask.
     */
    public void setDestBorderWidth(float width) {
        if (destFromMask) {
            destBorderWidth = width;
            Drawable drawable = destImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderWidth(width);
            }
            setModified(true);
        }
    }

    public float getDestBorderWidth() {
        return destBorderWidth;
    }

    public void setDestBorderColor(int color) {
        if (destFromMask) {
            destBorderColor = color;
            Drawable drawable = destImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderColor(color);
            }
            setModified(true);
        }
    }

    public int getDestBorderColor() {
        return destBorderColor;
    }

    public void setDestMultiColor(int resourceId) {
        if (destFromMask) {
            destMultiColor = resourceId;
            Drawable drawable = destImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(resourceId);
            }
            setModified(true);
        }
    }

    public void setDestSizeRatio(float ratio) {
        destSizeRatio = ratio;
        Drawable drawable = destImageView.getDrawable();
        if (drawable instanceof ShapedDrawable) {
            ((ShapedDrawable) drawable).setScale(ratio);
        }
        setModified(true);
    }

    public float getDestSizeRatio() {
        return destSizeRatio;
    }

    public View getSourceView() {
        return sourceLayout;
    }

    public View getDestView() {
        return destLayout;
    }

    /**
     * Returns imageSize, the side of each ImageView, not the layoutSize field.
     */
    public int getLayoutSize() {
        return imageSize;
    }

    /**
     * Returns to the idle look: the source panel shows, the pressed state is cleared, and the
     * element animates back to the offset captured at the last ACTION_DOWN.
     */
    @Override
    public void reset() {
        showSourceView();
        animateToOrigin();
    }

    /**
     * Writes the position relative to the stage size, queues both bitmaps in the batch and copies
     * every appearance field into a new model.
     */
    @Override
    public Model save(BitmapSaveBatch bitmapSaveBatch, Set<Integer> typefaceIds) {
        final DragLockElementModel model = new DragLockElementModel();

        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        // The value addBitmap returns is stored as the image path; each save picks a new random
        // path.
        model.setSourceImagePath(bitmapSaveBatch.addBitmap(sourceBitmap,
                StoragePaths.getRandomShapedImagePath()));
        model.setDestImagePath(bitmapSaveBatch.addBitmap(destBitmap,
                StoragePaths.getRandomShapedImagePath()));
        model.setSourceImageIsMono(sourceMono);
        model.setDestImageIsMono(destMono);
        model.setSourceShaderColor(sourceShaderColor);
        model.setDestShaderColor(destShaderColor);
        model.setSourceSizeRatio(sourceSizeRatio);
        model.setDestSizeRatio(destSizeRatio);

        // Stored as 1 for mask and 0 otherwise, unlike getSourceImageFlag, which gives 1, 2 or 3.
        model.setSourceImageFlag(sourceFromMask ? 1 : 0);
        model.setSourceMaskPathString(sourceMaskPath);
        model.setSourceBorderWidth(sourceBorderWidth);
        model.setSourceBorderColor(sourceBorderColor);
        model.setSourceMultiColor(sourceMultiColor);

        model.setDestImageFlag(destFromMask ? 1 : 0);
        model.setDestMaskPathString(destMaskPath);
        model.setDestBorderWidth(destBorderWidth);
        model.setDestBorderColor(destBorderColor);
        model.setDestMultiColor(destMultiColor);

        baseSave(model);
        return model;
    }

    /**
     * Order matters. The mask flag picks the branch, the mode setter builds the drawable, and only
     * then are the mode-specific attributes applied, because their setters do nothing in the other
     * mode. The size ratio is set last so it reaches the new drawable.
     */
    @Override
    public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
        final DragLockElementModel dragLockElement = (DragLockElementModel) model;

        ElementModelBinder.applyModel(getElementView(), dragLockElement, stage.getWidth(),
                stage.getHeight());

        // Bit 0 of the stored flag selects mask mode; a flag of 1 restores a mask, 0 restores a
        // plain image.
        sourceFromMask = (dragLockElement.getSourceImageFlag() & 1) != 0;
        // The decode size is the ImageView's current width and height, which are 0 before the
        // view's first layout.
        final Bitmap sourceBitmap = bitmapLoader.decodeBitmap(dragLockElement.getSourceImagePath(),
                sourceImageView.getWidth(), sourceImageView.getHeight());
        // setSourceMask builds the drawable from the current border and multicolor fields, so the
        // saved values are applied right after through their setters.
        if (sourceFromMask) {
            setSourceMask(sourceBitmap, dragLockElement.getSourceMaskPathString());
            setSourceBorderWidth(dragLockElement.getSourceBorderWidth());
            setSourceBorderColor(dragLockElement.getSourceBorderColor());
            setSourceMultiColor(dragLockElement.getSourceMultiColor());
        } else {
            // The shader colour is applied after the image because setSourceShaderColor only takes
            // effect once the mono flag is set.
            setSourceImage(sourceBitmap, dragLockElement.isSourceImageMono());
            setSourceShaderColor(dragLockElement.getSourceShaderColor());
        }

        setSourceSizeRatio(dragLockElement.getSourceSizeRatio());

        destFromMask = (dragLockElement.getDestImageFlag() & 1) != 0;
        final Bitmap destBitmap = bitmapLoader.decodeBitmap(dragLockElement.getDestImagePath(),
                destImageView.getWidth(), destImageView.getHeight());
        if (destFromMask) {
            setDestMask(destBitmap, dragLockElement.getDestMaskPathString());
            setDestBorderWidth(dragLockElement.getDestBorderWidth());
            setDestBorderColor(dragLockElement.getDestBorderColor());
            setDestMultiColor(dragLockElement.getDestMultiColor());
        } else {
            setDestImage(destBitmap, dragLockElement.isDestImageMono());
            setDestShaderColor(dragLockElement.getDestShaderColor());
        }

        setDestSizeRatio(dragLockElement.getDestSizeRatio());

        baseRestore(model);
    }

    public boolean isSourceFromMask() {
        return sourceFromMask;
    }

    public boolean isDestFromMask() {
        return destFromMask;
    }

    /**
     * Editor preview: remembers the element offset, centres the element at offset 0, shows both
     * panels with their titles, marks both as activated and selects the source. exitDragMode puts
     * back the offset saved by the latest call here.
     */
    public void enterDragMode() {
        savedElementX = getElementView().getOffsetX();
        savedElementY = getElementView().getOffsetY();
        getElementView().setOffsetX(0);
        getElementView().setOffsetY(0);

        destLayout.setVisibility(View.VISIBLE);
        sourceTitle.setVisibility(View.VISIBLE);
        destTitle.setVisibility(View.VISIBLE);

        sourceLayout.setActivated(true);
        destLayout.setActivated(true);

        sourceLayout.setSelected(true);
    }

    /**
     * Hides the destination panel and titles, clears activated and selected on both panels, and
     * restores the offset saved by enterDragMode.
     */
    public void exitDragMode() {
        destLayout.setVisibility(View.GONE);
        sourceTitle.setVisibility(View.GONE);
        destTitle.setVisibility(View.GONE);

        sourceLayout.setActivated(false);
        destLayout.setActivated(false);

        sourceLayout.setSelected(false);
        destLayout.setSelected(false);

        getElementView().setOffsetX(savedElementX);
        getElementView().setOffsetY(savedElementY);
    }

    /**
     * Decides only on ACTION_DOWN. The touch counts when it lies strictly inside the element
     * view's left, top, right and bottom edges, so a point exactly on an edge is outside. Every
     * later event returns that decision as handleTouch has since updated it.
     */
    @Override
    public boolean shouldIntercept(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                final int pointerIndex = event.getActionIndex();
                final int pointerId = event.getPointerId(pointerIndex);
                final float x = event.getX();
                final float y = event.getY();
                if (x > getElementView().getLeft() && x < getElementView().getRight()) {
                    if (y > getElementView().getTop() && y < getElementView().getBottom()) {
                        isOperating = true;
                    } else {
                        isOperating = false;
                    }
                } else {
                    isOperating = false;
                }
                break;

            default:
                break;
        }

        return isOperating;
    }

    /**
     * Runs the drag gesture that shouldIntercept started and returns isOperating after handling
     * each event.
     */
    @Override
    public boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Records the pointer, the touch point and the starting offset, which
                // animateToOrigin returns to; isDragging is reset so each gesture must cross the
                // threshold again.
                activePointerId = event.getPointerId(event.getActionIndex());
                final float x = event.getX();
                final float y = event.getY();

                isDragging = false;

                touchDownX = x;
                touchDownY = y;

                startElementX = getElementView().getOffsetX();
                startElementY = getElementView().getOffsetY();

                // Both images show as pressed until showSourceView clears the state.
                sourceImageView.setPressed(true);
                destImageView.setPressed(true);

                break;
            }

            // Extra fingers are ignored; only the pointer from ACTION_DOWN moves the element.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_MOVE: {
                // Moves only while a pointer is tracked; activePointerId is -1 once a gesture
                // ends.
                if (isOperating && activePointerId != -1) {
                    // Find the index of the active pointer and fetch its position
                    final float x = event.getX(event.findPointerIndex(activePointerId));
                    final float y = event.getY(event.findPointerIndex(activePointerId));

                    final ElementView elementView = getElementView();

                    // Offsets are measured from the stage centre, so the target centre is half the
                    // stage plus the start offset plus the finger delta. Example: on a stage 1080
                    // wide with start offset 0, a finger moved 100 right gives 540 + 0 + 100 =
                    // 640.
                    int left = (int) (getStage().getWidth() / 2 + startElementX + (x - touchDownX));
                    int top = (int) (getStage().getHeight() / 2 + startElementY + (y - touchDownY));

                    if (clipRect == null) {
                        clipRect = new Rect(0, 0, getStage().getWidth(), getStage().getHeight());
                    }

                    // Keep the element's center inside the stage
                    insetRect.set(clipRect);
                    // Insetting by half the element size keeps the whole element inside the stage;
                    // a 300-wide element on a 1080 stage keeps its centre between 150 and 930.
                    insetRect.inset(elementView.getWidth() / 2, elementView.getHeight() / 2);

                    // If the element is wider than the stage the inset rect is inverted and
                    // min/max pin the value to insetRect.right; a 1200-wide element on a 1080
                    // stage gives 480.
                    left = Math.min(Math.max(insetRect.left, left), insetRect.right);
                    top = Math.min(Math.max(insetRect.top, top), insetRect.bottom);

                    // Back to centre-relative offsets; with the numbers above, 640 - 540 gives
                    // offset 100.
                    elementView.setOffsetX((int) (left - getStage().getWidth() / 2));
                    elementView.setOffsetY((int) (top - getStage().getHeight() / 2));

                    // The distance is taken from the clamped position, so movement blocked at the
                    // stage edge does not count toward the threshold.
                    int dx = left - getStage().getWidth() / 2 - startElementX;
                    int dy = top - getStage().getHeight() / 2 - startElementY;

                    double distance = Math.sqrt(dx * dx + dy * dy);
                    // Example: dx 300 and dy 400 give 500, which passes a 345 threshold. The swap
                    // happens once per gesture, and isDragging stays true even if the finger moves
                    // back.
                    if (!isDragging && distance >= dragThreshold) {
                        showDestView();
                        isDragging = true;
                    }
                }
                break;
            }

            // Lifting the tracked finger while another stays down ends the gesture and springs
            // back; lifting any other finger changes nothing.
            case MotionEvent.ACTION_POINTER_UP: {
                if (isOperating && activePointerId == event.getPointerId(event.getActionIndex())) {
                    isOperating = false;
                    activePointerId = -1;

                    showSourceView();
                    animateToOrigin();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                // After the threshold, release submits the fixed string "DragLock" to the listener
                // and leaves the element where it is with the destination still showing; otherwise
                // the element springs back.
                if (isDragging) {
                    if (listener != null) {
                        listener.onPasswordSubmitted("DragLock");
                    }
                } else {
                    showSourceView();
                    animateToOrigin();
                }
                isOperating = false;
                activePointerId = -1;
                break;
            }

            // Cancel always springs back and never submits, even after the threshold was crossed.
            case MotionEvent.ACTION_CANCEL: {
                showSourceView();
                animateToOrigin();
                isOperating = false;
                activePointerId = -1;
                break;
            }
        }
        return isOperating;
    }

    /**
     * Also clears the pressed state set on ACTION_DOWN.
     */
    private void showSourceView() {
        sourceLayout.setVisibility(View.VISIBLE);
        destLayout.setVisibility(View.GONE);

        sourceImageView.setPressed(false);
        destImageView.setPressed(false);
    }

    private void showDestView() {
        sourceLayout.setVisibility(View.GONE);
        destLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Animates the offset from its current value back to the ACTION_DOWN offset over 200 ms with a
     * decelerating curve, and returns without starting an animator when both are already equal.
     */
    private void animateToOrigin() {
        final int fromX = getElementView().getOffsetX();
        final int fromY = getElementView().getOffsetY();
        final int toX = startElementX;
        final int toY = startElementY;

        if (fromX == toX && fromY == toY) {
            return;
        }

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new DragAnimatorListener(this, fromX, toX, fromY, toY));
        animator.start();
    }

    /**
     * Puts the live source and destination bitmaps into the map under the paths recorded in the
     * model; a null map is skipped.
     */
    @Override
    public void warmup(ElementModel element, Map<String, Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }

        final DragLockElementModel model = (DragLockElementModel) element;
        bitmaps.put(model.getSourceImagePath(), sourceBitmap);
        bitmaps.put(model.getDestImagePath(), destBitmap);
    }

    @Override
    public boolean isOperating() {
        return isOperating;
    }

    /**
     * Gives 1 for mono, 3 for mask and 2 for other plain images; the setters never leave mono and
     * mask both true.
     */
    public int getSourceImageFlag() {
        if (sourceMono) {
            return 1;
        }

        if (sourceFromMask) {
            return 3;
        }

        return 2;
    }

    public int getDestImageFlag() {
        if (destMono) {
            return 1;
        }

        if (destFromMask) {
            return 3;
        }

        return 2;
    }

    /**
     * The element handles its own touch events.
     */
    @Override
    public ElementViewContainer.TouchEventHandler getTouchEventHandler() {
        return this;
    }
}
