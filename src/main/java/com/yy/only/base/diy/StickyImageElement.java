/*
 * Sticky image element on the diy stage: it shows a bitmap in a padded ImageView through a
 * ShapedDrawable, either as a plain image that can be tinted when mono or as a masked image with a
 * border and a multi-colour fill. setImage and setMaskImage switch the mode and size the view from
 * the bitmap, while setSize caps the area against the drawing-cache limit and enforces a 10-pixel
 * minimum side. save writes the geometry, the mode and a rescaled bitmap into a
 * StickyElementModel, and restore reads them back, calling the mode setter before the setters that
 * depend on the mode.
 */
package com.yy.only.base.diy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ShapedDrawable;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.StickyElementModel;

import java.util.Map;
import java.util.Set;

public class StickyImageElement extends BaseDiyElement {
    private ImageView mImageView;
    /**
     * Tint colour for mono images; setImage resets it to 0 whenever the image is not mono.
     */
    private int mColorShader = 0;
    private boolean mIsMono = false;
    private boolean mMaskEnabled = false;
    private float mBorderWidth = 0;
    private int mBorderColor = Color.WHITE;
    private String mMaskPath;
    /**
     * Fill colour passed to the drawable in mask mode.
     */
    private int mMultiColor;
    private Bitmap mBitmap;
    /**
     * Opacity as a percentage; it is divided by 100 to get the drawable's alpha ratio.
     */
    private int mOpacity = 100;
    /**
     * Inner padding in pixels on each side of the ImageView; it is package-visible so the position
     * dialog classes can add it and take it off.
     */
    int padding = 15;
    /**
     * Content size last accepted by setSize, without padding; save and doScale read it.
     */
    private float mWidth;
    private float mHeight;

    public StickyImageElement(Context context) {
        // 16: sticky element type
        super(context, 16);
        mImageView = new ImageView(context);
        mImageView.setPadding(padding, padding, padding, padding);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setDrawingCacheEnabled(false);
        setContentView(mImageView);

        com.yy.only.base.utils.BitmapUtils.configureView(true, false, getElementView());
        setRemovable(true);
        setSelectable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
        // In debug mode a top-centre button opens the position dialog returned by getDeleteAction.
        if (ConfigManager.getInstance().isDebugMode()) {
            getElementView().addConfigButton(R.drawable.delete, Gravity.TOP | Gravity.CENTER, getDeleteAction(context));
        }
    }

    protected Runnable getDeleteAction(Context context) {
        return new PositionDialogRunnable(this, context);
    }


    @Override
    public Model save(BitmapSaveBatch batch, Set<Integer> usedTypeFaceId) {
        StickyElementModel model = new StickyElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setStickyWidth(mWidth, getStage().getWidth());
        model.setStickyHeight(mHeight, getStage().getHeight());

        // The bitmap is rescaled into a 1080×1920 reference frame by the element's share of the
        // stage. Example: mWidth 270 on a 540-wide stage gives 540.
        int stickyWidth = (int) (mWidth / getStage().getWidth() * 1080);
        int stickyHeight = (int) (mHeight / getStage().getHeight() * 1920);

        // mBitmap is replaced by the rescaled copy, so later saves and warmup use that copy.
        mBitmap = BitmapUtils.scaleBitmap(mBitmap, stickyWidth, stickyHeight);
        String imagePath = batch.addBitmap(mBitmap, StoragePaths.getRandomShapedImagePath(), mBitmap.hasAlpha());
        model.setImagePath(imagePath);
        model.setOpacity(getOpacity());
        model.setMono(mIsMono);
        model.setColorShader(mColorShader);
        // Bit 0 of the image flag records mask mode; restore reads that bit back.
        model.setImageFlag(mMaskEnabled ? 1 : 0);
        model.setBorderWidth(mBorderWidth);
        model.setBorderColor(mBorderColor);
        model.setMultiColor(mMultiColor);
        model.setMaskPathString(mMaskPath);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader batch, Stage stage) {
        StickyElementModel stickyModel = (StickyElementModel) model;
        ElementModelBinder.applyModel(getElementView(), stickyModel, stage.getWidth(), stage.getHeight());
        String imagePath = stickyModel.getImagePath();
        // The bitmap cache is tried first; on a miss the image is decoded at the stored size
        // converted to screen pixels.
        Bitmap bitmap = BitmapCache.getInstance().get(imagePath);
        if (null == bitmap) {
            bitmap = batch.decodeBitmap(imagePath, stickyModel.getStickyWidth(ScreenUtils.getScreenWidth()), stickyModel.getStickyHeight(ScreenUtils.getScreenHeight()));
        }
        mMaskEnabled = (stickyModel.getImageFlag() & 0x01) != 0;
        boolean isMono;
        // Models of version 1 or later store the mono flag; for older ones it is worked out by
        // testing the bitmap.
        if (stickyModel.getVersion() >= 1) {
            isMono = stickyModel.isMono();
        } else {
            isMono = BitmapUtils.isMonochrome(bitmap);
        }

        // setMaskImage or setImage must run before the border, multi-colour and shader setters,
        // because those setters only act when the matching mode flag is already set.
        if (mMaskEnabled) {
            setMaskImage(bitmap, stickyModel.getMaskPathString());
            setBorderWidth(stickyModel.getBorderWidth());
            setBorderColor(stickyModel.getBorderColor());
            setMultiColor(stickyModel.getMultiColor());
        } else {
            setImage(bitmap, isMono);
            setColorShader(stickyModel.getColorShader());
        }
        // The mode setters size the view from the bitmap, so the saved size is applied afterwards
        // to replace that size.
        int w = stickyModel.getStickyWidth(getStage().getWidth());
        int h = stickyModel.getStickyHeight(getStage().getHeight());
        setOpacity(stickyModel.getOpacity());
        setSize(w, h);
        baseRestore(model);
    }

    @Override
    public boolean doScale(float hor, float ver) {
        // The drawing-cache limit is scaled by stage area over screen area; a 540×960 stage on a
        // 1080×1920 screen gets a quarter of it.
        float maxTextureSize = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize();
        Stage stage = getStage();
        if (stage != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            maxTextureSize = maxTextureSize * stage.getWidth() * stage.getHeight() / screenWidth / screenHeight;
        }
        // The scale is refused and the size kept when the new width × height × 4 is over the
        // limit; a result exactly equal to the limit is accepted.
        if (maxTextureSize >= mWidth * hor * mHeight * ver * 4) {
            setSize(mWidth * hor, mHeight * ver);
            setModified(true);
            return true;
        }
        return false;
    }

    public void setSize(float width, float height) {
        float maxTextureSize = ViewConfiguration.get(getContext()).getScaledMaximumDrawingCacheSize();
        Stage stage = getStage();
        if (stage != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            maxTextureSize = maxTextureSize * stage.getWidth() * stage.getHeight() / screenWidth / screenHeight;
        }
        // When the area is too large, both sides shrink by the same square-root factor so width ×
        // height × 4 ends near the limit. Example: a limit of 4,000,000 and 1200×1200 give a
        // factor of about 0.833 and a size of 1000×1000.
        if (width * height * 4 > maxTextureSize) {
            float scale = (float) Math.sqrt(maxTextureSize / (width * height * 4));
            width = (int) (width * scale + 0.5f);
            height = (int) (height * scale + 0.5f);
        }
        // If either side is under 10, the shorter side becomes 10 and the other keeps the ratio,
        // so 5×20 is stored as 10×40.
        if (width < 10 || height < 10) {
            if (width > height) {
                mHeight = 10;
                mWidth = 10 * width / height;
            } else {
                mWidth = 10;
                mHeight = 10 * height / width;

            }
        } else {
            mWidth = width;
            mHeight = height;
        }
        // The layout uses width and height as capped above. New params get the bare size, while
        // existing params get the padding added on both sides.
        ViewGroup.LayoutParams parms = mImageView.getLayoutParams();
        if (null == parms) {
            parms = new ViewGroup.LayoutParams((int) width, (int) height);
        } else {
            parms.width = (int) width + padding * 2;
            parms.height = (int) height + padding * 2;
        }

        mImageView.setLayoutParams(parms);
    }

    public float getWidth2() {
        return mWidth;
    }

    public float getHeight2() {
        return mHeight;
    }

    public int getColorShader() {
        return mColorShader;
    }

    public void setColorShader(int colorShader) {
        // Ignored unless the image is mono, so a mono image has to be set first.
        if (mIsMono) {
            this.mColorShader = colorShader;
            Drawable drawable = mImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(mColorShader);
            }
            setModified(true);
        }
    }

    public boolean isMono() {
        return mIsMono;
    }

    public void setImage(Bitmap image, boolean isMono) {
        this.mBitmap = image;
        this.mMaskEnabled = false;
        this.mMaskPath = "";
        this.mIsMono = isMono;
        // A non-mono image drops any tint.
        if (!mIsMono) mColorShader = 0;
        // A null image only updates the flags; the current drawable and size are kept.
        if (null != image) {
            final float rateW = (float) getStage().getWidth() / ScreenUtils.getScreenWidth();
            final float rateH = (float) getStage().getHeight() / ScreenUtils.getScreenHeight();
            // mWidth and mHeight hold the bitmap's pixel size only until setSize below overwrites
            // them.
            mWidth = image.getWidth();
            mHeight = image.getHeight();
            float width;
            float height;
            float r = mWidth / mHeight;
            // The image is sized by whichever stage-to-screen ratio is larger, keeping its aspect.
            // Example: a 540×900 stage on a 1080×1920 screen gives rateW 0.5 against rateH 0.469,
            // so a 400×200 bitmap becomes 200×100.
            if (rateW >= rateH) {
                width = mWidth * rateW;
                height = width / r;

            } else {
                height = mHeight * rateH;
                width = height * r;
            }
            setSize(width, height);
            Drawable drawable = new ShapedDrawable(mBitmap, 0, mIsMono ? mColorShader : 0, null, null, 0, 0, true, 1, mOpacity / 100f);
            mImageView.setImageDrawable(drawable);
        }
        setModified(true);
    }

    public void setMaskImage(Bitmap image, String maskPath) {
        mBitmap = image;
        mMaskEnabled = true;
        // Mask mode turns mono off. The drawable takes the current multi-colour, border width and
        // border colour, so those values carry over when the image changes.
        mIsMono = false;
        mMaskPath = maskPath;
        if (null != mBitmap) {
            final float rateW = (float) getStage().getWidth() / ScreenUtils.getScreenWidth();
            final float rateH = (float) getStage().getHeight() / ScreenUtils.getScreenHeight();
            mWidth = image.getWidth();
            mHeight = image.getHeight();
            float r = mWidth / mHeight;
            float width;
            float height;
            if (rateW >= rateH) {
                width = mWidth * rateW;
                height = width / r;

            } else {
                height = mHeight * rateH;
                width = height * r;
            }

            setSize(width, height);
            ShapedDrawable drawable = new ShapedDrawable(mBitmap, 0, mMultiColor, maskPath, mBorderWidth, mBorderColor, true, 1, mOpacity / 100f);
            mImageView.setImageDrawable(drawable);
        }
        setModified(true);
    }

    public void setBorderWidth(float borderWidth) {
        // The border width, border colour and multi-colour setters all do nothing outside mask
        // mode.
        if (mMaskEnabled) {
            mBorderWidth = borderWidth;
            Drawable drawable = mImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderWidth(mBorderWidth);
            }
            setModified(true);
        }
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public boolean isMaskEnabled() {
        return mMaskEnabled;
    }

    public String getMaskPath() {
        return mMaskPath;
    }

    public void setBorderColor(int borderColor) {
        if (mMaskEnabled) {
            mBorderColor = borderColor;
            Drawable drawable = mImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setBorderColor(borderColor);
            }
            setModified(true);
        }
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setMultiColor(int multi) {
        if (mMaskEnabled) {
            mMultiColor = multi;
            Drawable drawable = mImageView.getDrawable();
            if (drawable instanceof ShapedDrawable) {
                ((ShapedDrawable) drawable).setColor(mMultiColor);
            }
            setModified(true);
        }
    }

    public void setOpacity(int opacity) {
        mOpacity = opacity;
        Drawable drawable = mImageView.getDrawable();
        // Applied to the current drawable at once, and also kept for drawables created later.
        if (drawable instanceof ShapedDrawable) {
            ((ShapedDrawable) drawable).setAlphaRatio(opacity / 100f);
        }
        setModified(true);
    }

    public int getOpacity() {
        return mOpacity;
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> cacheMap) {
        // Puts the current bitmap in the given map under the model's image path; a null map is
        // ignored.
        if (cacheMap != null) {
            cacheMap.put(((StickyElementModel) model).getImagePath(), mBitmap);
        }
    }

    public int getShaderType() {
        // A non-empty mask path gives 2 and is checked first; otherwise the result is 0 for mono
        // and 1 for a plain image. setImage clears the path, so only mask mode with a path gives
        // 2.
        if (!TextUtils.isEmpty(mMaskPath)) {
            return 2;
        }
        if (isMono()) {
            return 0;
        } else {
            return 1;
        }
    }

}
