/*
 * Slide-to-unlock element: a SlideLockView that holds one editable text view whose text, font,
 * colour, shadow, size and shimmer image can be changed. onAttachStage scales the text to the
 * stage width and passes a bottom offset to pinBotom. save and restore map text, typeface, colour
 * and shimmer image to and from a TextSlideLockElementModel, and save also adds the used typeface
 * id to the set it is given. onStateChanged maps incoming states onto setState3.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.LWEditableTextView;
import com.yy.only.base.view.LWTextView;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextSlideLockElementModel;

import java.util.Map;
import java.util.Set;

public class SlideLockElement extends EditableLockElement {

    private LWEditableTextView slideText;
    private SlideLockView slideLockView;

    public SlideLockElement(Context context) {
        super(context, 4, -1);

        slideLockView = new SlideLockView(context);
        slideLockView.setLocked(false);

        slideText = new LWEditableTextView(context);
        slideText.setText(getResources().getString(R.string.slide_lock_default));
        slideText.setTextColor(Color.WHITE);
        // The default shimmer comes from palette entry 27, and that same index is recorded with
        // the image so save can store it.
        slideText.setImage(BitmapFactory.decodeResource(getResources(),
                WallpaperPalette.SHADE_LUCID_DRAWABLES[27]), false, 27);

        // The view fills the width and takes the height of its content.
        slideLockView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        slideLockView.addView(slideText);

        setContentView(slideLockView);

        setRemovable(true);
        setSelectable(true);

        // Marked modified at creation, so a new element counts as changed.
        setModified(true);

        setVerticalTranslatable(true);
    }

    @Override
    protected void onAttachStage(Stage stage) {
        slideText.setTextScale(stage.getWidth());
        slideText.setTextSizePx(LWTextView.DEFAULT_TEXT_SIZE);

        // The 43 dp offset is scaled by stage width over screen width; on a 540-wide stage of a
        // 1080-wide screen at 3 px per dp, offset = (int)(129 * 0.5) = 64.
        final float scale = (float) stage.getWidth() / ScreenUtils.getScreenWidth();
        int offset = (int) (ScreenUtils.dpToPx(43.0f) * scale);
        pinBotom(offset);
    }

    /**
     * Stores position, text, font, colour, shimmer index and image, and relative size; the shimmer
     * bitmap is queued in the batch under a new random path, and the font id is added to
     * typefaceIds.
     */
    @Override
    public Model save(BitmapSaveBatch bitmapSaveBatch, Set<Integer> typefaceIds) {

        final TextSlideLockElementModel textSlideLock = new TextSlideLockElementModel();

        ElementModelBinder.saveModel(getElementView(), textSlideLock, getStage().getWidth(),
                getStage().getHeight());
        textSlideLock.setText(slideText.getText());
        textSlideLock.setTypefaceId(slideText.getFont());
        textSlideLock.setColor(slideText.getTextColor());
        textSlideLock.setShimmerResourceIndex(slideText.getImageId());
        textSlideLock.setShimmerImagePath(
                bitmapSaveBatch.addBitmap(slideText.getShaderImage(), StoragePaths.getRandomShapedImagePath()));
        textSlideLock.setTextSizeRadio(slideText.getRelativeSize());

        typefaceIds.add(getTypefaceId());

        baseSave(textSlideLock);
        return textSlideLock;
    }

    /**
     * Applies the model through this element's setters, so each of them marks the element
     * modified.
     */
    @Override
    public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
        final TextSlideLockElementModel textSlideLockElement = (TextSlideLockElementModel) model;

        ElementModelBinder.applyModel(getElementView(), textSlideLockElement, stage.getWidth(),
                stage.getHeight());

        setText(textSlideLockElement.getText());
        int typefaceId = textSlideLockElement.getTypefaceId();
        // A font that TypefaceManager reports as unavailable falls back to id 0.
        if (TypefaceManager.getInstance(getContext()).isAvailable(typefaceId)) {
            setTypefaceId(typefaceId);
        } else {
            setTypefaceId(0);
        }

        setTextColor(textSlideLockElement.getColor());

        // Lookup order for the shimmer bitmap: the shared BitmapCache under the saved path first.
        // On a miss it uses the loader with 0 for both size arguments, or without a loader the
        // bundled palette drawable at the saved index, or shade_lucid_28 when the index is
        // negative.
        Bitmap bitmap = BitmapCache.getInstance().get(textSlideLockElement.getShimmerImagePath());
        int index = textSlideLockElement.getShimmerResourceIndex();
        if (bitmap == null) {
            if (bitmapLoader == null) {
                if ( index >= 0 ) {
                    bitmap = BitmapFactory.decodeResource(getResources(), WallpaperPalette.SHADE_LUCID_DRAWABLES[index]);
                } else {
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shade_lucid_28);
                }
            } else {
                bitmap = bitmapLoader.decodeBitmap( textSlideLockElement.getShimmerImagePath(), 0, 0);
            }
        }

        // With index -1, clearShimmer runs instead of applying the bitmap found above.
        if ( index == -1 ) {
            clearShimmer();
        } else {
            // The image is applied with the saved index.
            setShimmerImage(bitmap, index);
        }

        // Text scale and size are reapplied for the stage passed in, the same way onAttachStage
        // does it.
        setTextScale( stage.getWidth() );

        slideText.setTextSizePx( LWTextView.DEFAULT_TEXT_SIZE );

        baseRestore(model);
    }

    /**
     * The palette index travels with the image so save can record it as the shimmer resource
     * index.
     */
    public void setShimmerImage(Bitmap bitmap, int index) {
        slideText.setImage(bitmap, false, index);
    }

    public void setTextScale(int scale) {
        slideText.setTextScale(scale);
    }

    @Override
    public void reset() {
    }

    public int getTypefaceId() {
        return slideText.getFont();
    }

    public void setTypefaceId(int typefaceId) {
        slideText.setFont(typefaceId);

        setModified(true);
    }

    public void setTextColor(int appliedColor) {
        slideText.setTextColor(appliedColor);

        setModified(true);
    }

    public int getTextColor() {
        return slideText.getTextColor();
    }

    public void setShadowColor(int color) {
        slideText.setShadowColor(color);
        setModified(true);
    }

    public int getShadowColor() {
        return slideText.getShadowColor();
    }

    /**
     * Calls refresh on the text view and marks the element modified; no bitmap or index is passed.
     */
    public void clearShimmer() {
        slideText.refresh();

        setModified(true);
    }

    public float getTextSizeRatio() {
        return slideText.getRelativeSize();
    }

    public void setTextSizeRatio(float textSizeRatio) {
        slideText.setTextSize( textSizeRatio);

        setModified(true);
    }

    public String getText() {
        return slideText.getText();
    }

    public void setText( String s ) {
        slideText.setText( s );
        setModified( true );
    }

    @Override
    public void onUse() {
        super.onUse();
    }

    @Override
    public void onCleared() {

    }

    /**
     * State 1 becomes setState3(2), state 2 becomes setState3(0), and any other state is ignored.
     */
    @Override
    public void onStateChanged(int state) {
        switch (state) {
            case 1:
                setState3(2);
                break;

            case 2:
                setState3(0);
                break;

            default:
                break;
        }
    }

    @Override
    public int getZOrder() {
        return 3;
    }

    /**
     * Confirms a newly set password with a short toast.
     */
    @Override
    public void onPasswordSet() {
        ToastManager.getInstance().showToast( getContext(), R.string.setting_password_success, Toast.LENGTH_SHORT );
    }

    /**
     * Puts the current shimmer image into the map under the model's saved path; a null map is
     * skipped.
     */
    @Override
    public void warmup(ElementModel element, Map<String, Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }

        final TextSlideLockElementModel model = (TextSlideLockElementModel) element;
        bitmaps.put(model.getShimmerImagePath(), slideText.getShaderImage());
    }
}
