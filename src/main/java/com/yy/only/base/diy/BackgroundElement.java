/*
 * Supplies a fixed, full-stage background for the DIY stage, drawn from either a supplied bitmap
 * or a solid colour painted into a small bitmap. setColor and setBitmapWithTile both funnel into
 * applyBitmap, which rebuilds a BitmapDrawable (tiled or filled), shows it in the image view,
 * marks the element modified and notifies the stage if attached. save hands the current bitmap to
 * a BitmapSaveBatch under the background directory and records type, resource index and tile mode.
 * restore decodes the saved image at screen size and falls back to solid black when decoding
 * yields nothing.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;

import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.BackgroundImageView;
import com.yy.only.diy.model.BackgroundElementModel;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;

import java.util.Map;
import java.util.Set;

public class BackgroundElement extends BaseDiyElement {
    BackgroundImageView imageView;
    private BitmapDrawable drawable;

    private Bitmap bitmap;
    private int resourceIndex = 0;
    private boolean tileMode = false;
    private boolean isUserImage = false;
    private int color = 0;
    private int backgroundType;

    public BackgroundElement(Context context) {
        super(context, 8);
        imageView = new BackgroundImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(imageView);
        // The background is locked in place: no selection, scaling, rotation, removal or movement,
        // so its view stays matched to the parent's full size.
        setSelectable(false);
        setScalable(false);
        setRotatable(false);
        setRemovable(false);
        setHorizontalTranslatable(false);
        setVerticalTranslatable(false);
        backgroundType = 0;
    }

    @Override
    public int getZOrder() {
        return 0;
    }

    /**
     * Stretches the drawable to whatever size is asked for, so it can render into off-screen
     * canvases as well; draws nothing until a bitmap or colour has been applied.
     */
    public void draw(Canvas canvas, int width, int height) {
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
        }
    }

    /**
     * A 100x100 ARGB_8888 square is enough because setColor applies it in tile mode, repeating it
     * across any size.
     */
    private Bitmap createColorBitmap(int c) {
        Canvas canvas = new Canvas();
        Bitmap bm = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bm);
        Paint paint = new Paint();
        paint.setColor(c);
        canvas.drawRect(0, 0, bm.getWidth(), bm.getHeight(), paint);
        // Detaches the bitmap from the temporary canvas once the fill is drawn.
        canvas.setBitmap(null);
        return bm;
    }

    public void setColor(int color) {
        this.color = color;
        // Tiled, so on a 1080x1920 stage the 100x100 square repeats about 11 by 20 times.
        applyBitmap(createColorBitmap(color), true);
    }

    public int getColor() {
        return color;
    }

    public void setBitmap(Bitmap bm) {
        setBitmapWithTile(bm, false);
    }

    public void setBitmapWithTile(Bitmap bm, boolean tilemode) {
        // Clears the stored colour so getColor does not report a stale colour once a bitmap
        // replaces it; setColor bypasses this by calling applyBitmap directly.
        this.color = 0;
        applyBitmap(bm, tilemode);
    }

    private void applyBitmap(Bitmap sourceBitmap, boolean tile) {
        backgroundType = 0;
        // After any bitmap or colour is applied, save records -1 as the resource index.
        resourceIndex = -1;
        bitmap = sourceBitmap;
        tileMode = tile;
        // A bitmap that fails BitmapUtils.isValid is swapped for null before the drawable is
        // built.
        bitmap = BitmapUtils.isValid(bitmap) ? bitmap : null;
        createDrawable();
        imageView.setImage(drawable);
        setModified(true);
        // The stage is null before the element is attached, so notification is skipped then.
        if (getStage() != null) {
            getStage().notifyListenerFinished();
        }
        // Set last, so any caller that needs a different flag must change it after this returns,
        // as restore does; save passes the flag to batch.addBitmap.
        isUserImage = true;
    }

    private void createDrawable() {
        if (tileMode) {
            // Tile mode repeats the bitmap at its natural size on both axes.
            drawable = new BitmapDrawable(bitmap);
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        } else {
            drawable = new BitmapDrawable(bitmap);
            // Without tiling, CENTER combined with FILL makes the bitmap scale to cover the
            // drawable's bounds.
            drawable.setGravity(Gravity.CENTER | Gravity.FILL);
        }
        drawable.setDither(true);
        drawable.setFilterBitmap(true);
    }

    @Override
    public Model save(BitmapSaveBatch batch, Set<Integer> flags) {
        BackgroundElementModel model = new BackgroundElementModel();
        // Requires an attached stage, since its width and height are read here.
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setBackgroundType(backgroundType);
        model.setResourceIndex(resourceIndex);
        String path = StoragePaths.getBkgDirPath();
        // The name returned by the batch, not the bitmap itself, is what the model stores as its
        // image path.
        String name = batch.addBitmap(bitmap, path, false, isUserImage);
        model.setImagePath(name);
        model.setTileMode(tileMode);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model m, BitmapLoader bitmapLoader, Stage stage) {
        if (m == null) {
            return;
        }
        BackgroundElementModel model = (BackgroundElementModel) m;
        backgroundType = model.getBackgroundType();
        boolean tile = model.getTileMode();
        // Decoding is bounded by the screen size, whatever size the image was saved at.
        Bitmap image = bitmapLoader.decodeBitmap(model.getImagePath(), ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
        if (image != null) {
            setBitmapWithTile(image, tile);
            // Must come after setBitmapWithTile, which sets the flag to true, so a restored image
            // is not counted as a user image.
            isUserImage = false;
        } else {
            // Fallback when the image is missing or cannot be decoded; this path leaves
            // isUserImage true.
            setColor(Color.BLACK);
        }
        baseRestore(m);
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> bitmaps) {
        if (bitmaps != null) {
            // Maps the model's image path to the bitmap this element currently holds.
            bitmaps.put(((BackgroundElementModel) model).getImagePath(), bitmap);
        }
    }

    public boolean isUserImage() {
        return isUserImage;
    }

    @Override
    public void setFocus(boolean focus) {
        imageView.setShowFocus(focus);
    }
}
