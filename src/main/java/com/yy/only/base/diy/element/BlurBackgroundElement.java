/*
 * Fills its area with one stretched ImageView. A solid colour drawable sits in the image slot, and
 * when a usable bitmap is given, a blurred copy of it becomes the view's background beneath that
 * colour. The view's alpha sets how strong the mask is, and it is raised by 0.12 when
 * hasDefaultAlpha is set. Saving and restoring go through a BlurBgWithMaskElementModel that
 * carries that flag next to the fields handled by ElementModelBinder and the base class.
 */
package com.yy.only.base.diy.element;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.diy.model.BlurBgWithMaskElementModel;
import com.yy.only.diy.model.Model;

import java.util.Set;

public class BlurBackgroundElement extends BaseDiyElement {
    /**
     * Black at alpha 153 of 255, a 60% dark layer drawn over the blurred background.
     */
    public static final int MASK_COLOR = Color.argb(153, 0, 0, 0);

    private ImageView imageView;

    /**
     * Decides whether setMaskAlpha adds the 0.12 offset. It is written to the saved model and read
     * back on restore, so a restored element keeps the same offset.
     */
    private boolean hasDefaultAlpha = false;

    public BlurBackgroundElement(Context context, boolean hasDefaultAlpha) {
        super(context, 259);
        this.hasDefaultAlpha = hasDefaultAlpha;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(imageView);
        // Starts with alpha 0, or 0.12 with the offset, and the plain mask colour, with no blurred
        // background yet.
        setMaskAlpha(0);
        setBlurBitmap(null);
    }

    public BlurBackgroundElement(Context context) {
        this(context, true);
    }

    @Override
    public Model save(BitmapSaveBatch bitmaps, Set<Integer> existingModelIds) {
        final BlurBgWithMaskElementModel model = new BlurBgWithMaskElementModel();
        // Records the element view's geometry against the current stage size, so getStage() must
        // return a stage when save runs.
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setHasDefaultAlpha(hasDefaultAlpha);
        baseSave(model);

        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
        if (model == null) {
            return;
        }
        BlurBgWithMaskElementModel newModel = (BlurBgWithMaskElementModel) model;
        this.hasDefaultAlpha = newModel.getHasDefaultAlpha();
        baseRestore(model);
    }

    @Override
    public int getZOrder() {
        return 2;
    }

    /**
     * The colour goes in front as the image drawable and the blur goes behind as the background,
     * so the colour tints the blur. A null or recycled bitmap only replaces the colour and leaves
     * any earlier background in place.
     */
    public void setBlurBitmap(Bitmap bitmap, int backgroundColor) {
        ColorDrawable colorDrawable = new ColorDrawable(backgroundColor);
        imageView.setImageDrawable(colorDrawable);

        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap blurBitmap = BitmapUtils.blur(getContext(), bitmap);
            BitmapDrawable drawable = new BitmapDrawable(getResources(), blurBitmap);
            imageView.setBackgroundDrawable(drawable);
        }
    }

    public void setBlurBitmap(Bitmap bitmap) {
        setBlurBitmap(bitmap, MASK_COLOR);
    }

    public void setMaskAlpha(float alpha) {
        // Example: with hasDefaultAlpha true, setMaskAlpha(0.3f) sets 0.42f; with it false, 0.3f
        // is used as given.
        imageView.setAlpha(hasDefaultAlpha ? 0.12f + alpha : alpha);
    }

}
