package com.yy.only.base.diy.element.plugin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.BatteryElementModel;
import com.yy.only.diy.model.Model;

import java.util.Set;

/**
 * Movable, rotatable, scalable element showing the battery level: an icon cut from a strip of five
 * frames (emptiest on the left) and the level in percent, in one color and typeface.
 */
public class BatteryElement extends BaseDiyElement {

    /**
     * The strip is cut into this many frames of equal width; any columns left over by the integer
     * division are never shown.
     */
    static final int FRAME_COUNT = 5;

    ImageView mImageView;
    TextView mTextView;
    Bitmap mImage;
    boolean mCustomImage;
    BroadcastReceiver mBatteryReceiver;
    /**
     * Until the first battery broadcast arrives, the level reads 100, so the last and fullest
     * frame shows.
     */
    int mLevel = 100;

    int mColor = Color.WHITE;
    int mTypefaceId = 0;
    float mTextScale = 1f;
    float mScale = 1f;

    public BatteryElement(Context context) {
        super(context, 130);
        setContentView(generateContentView());
        setImage(BitmapFactory.decodeResource(getResources(), R.drawable.battery_default));
        // setImage marks every strip as custom. Clearing the flag here keeps the default strip out
        // of save().
        mCustomImage = false;
        // This gives the views their base sizes even if the default strip fails to decode, since
        // the icon starts with 0 by 0 layout params.
        setScale(mScale);
        setSelectable(true);
        setRemovable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public TextView getTextView() {
        return mTextView;
    }

    @Override
    public Model save(BitmapSaveBatch saveBatch, Set<Integer> typefaceIds) {
        BatteryElementModel model = new BatteryElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setShaderColor(mColor);
        model.setTypefaceId(mTypefaceId);
        model.setTextScale(mTextScale);
        model.setScale(mScale);
        // Only a chosen icon strip is written out; the default one comes from the resources.
        if (mCustomImage && mImage != null) {
            model.setImagePath(saveBatch.addBitmap(mImage, StoragePaths.getRandomShapedImagePath(), false));
        }
        typefaceIds.add(mTypefaceId);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader, Stage stage) {
        BatteryElementModel batteryModel = (BatteryElementModel) model;
        ElementModelBinder.applyModel(getElementView(), batteryModel, stage.getWidth(),
                stage.getHeight());
        setColor(batteryModel.getShaderColor());
        int typefaceId = batteryModel.getTypefaceId();
        // A typeface that is no longer available falls back to id 0.
        setTypefaceId(TypefaceManager.getInstance(getContext()).isAvailable(typefaceId) ? typefaceId : 0);
        // Saved scales of 0 are unset and become 1.
        setTextScale(batteryModel.getTextScale() == 0 ? 1f : batteryModel.getTextScale());
        setScale(batteryModel.getScale() == 0 ? 1f : batteryModel.getScale());
        // With no loader, or when nothing decodes, the strip already set stays.
        Bitmap image = loader != null ? loader.decodeBitmap(batteryModel.getImagePath(), 0, 0) : null;
        if (image != null) {
            setImage(image);
        }
        baseRestore(model);
    }

    /**
     * Sets the icon strip; the frame for the current level is shown.
     */
    public void setImage(Bitmap image) {
        if (image == null) {
            return;
        }
        mImage = image;
        mCustomImage = true;
        updateLevel(mLevel);
        setModified(true);
    }

    public void setColor(int color) {
        // Color 0 is stored as white, so a model without a saved color still shows.
        mColor = color == 0 ? Color.WHITE : color;
        mTextView.setTextColor(mColor);
        // MULTIPLY tints the icon by the color; white leaves it as drawn.
        mImageView.setColorFilter(mColor, PorterDuff.Mode.MULTIPLY);
        setModified(true);
    }

    public int getColor() {
        return mColor;
    }

    public void setTypefaceId(int typefaceId) {
        mTypefaceId = typefaceId;
        mTextView.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(mTypefaceId));
        setModified(true);
    }

    public int getTypefaceId() {
        return mTypefaceId;
    }

    public void setTextScale(float textScale) {
        mTextScale = textScale;
        updateSize();
        setModified(true);
    }

    public float getTextScale() {
        return mTextScale;
    }

    private boolean setScale(float scale) {
        // Same range as the date element: scales outside 0.1 to 3 are refused.
        if (scale < 0.1f || scale > 3f) {
            // A refused scale leaves mScale unchanged, and the false result goes back to the
            // gesture.
            return false;
        }
        mScale = scale;
        updateSize();
        return true;
    }

    @Override
    public boolean doScale(float preScale, float scale) {
        // preScale multiplies the current scale. At 2.8, a step of 1.2 gives 3.36, which is
        // refused, so the element stays at 2.8.
        return setScale(mScale * preScale);
    }

    private void updateSize() {
        // Base sizes: a 24dp high icon and 16dp text, both times the element scale.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtils.dpToPx(16.0F) * mScale * mTextScale);
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = (int) (ScreenUtils.dpToPx(24.0F) * mScale);
        // The width keeps one frame's proportions, and it multiplies before dividing to limit
        // rounding. A 500 by 40 strip at a height of 72 px gives 72 * 500 / 5 / 40 = 180. Without
        // a strip the icon is square, and max(1, ...) guards the division.
        lp.width = mImage == null ? lp.height : lp.height * mImage.getWidth() / FRAME_COUNT / Math.max(1, mImage.getHeight());
        mImageView.setLayoutParams(lp);
    }

    /**
     * Shows the level as text and picks its frame: 0-19% the first, 80-100% the last.
     */
    final void updateLevel(int level) {
        mLevel = level;
        mTextView.setText(level + "%");
        if (mImage != null) {
            int frameWidth = mImage.getWidth() / FRAME_COUNT;
            // level * 5 / 100 maps 57% to frame 2. A level of 100 would give 5 and is capped to 4,
            // as are levels above 100.
            int frame = Math.min(FRAME_COUNT - 1, level * FRAME_COUNT / 100);
            // A strip under five pixels wide gives frames of width 0, which createBitmap rejects,
            // so the frame already shown stays.
            if (frameWidth > 0) {
                mImageView.setImageBitmap(Bitmap.createBitmap(mImage, frame * frameWidth, 0, frameWidth, mImage.getHeight()));
            }
            // The icon width is refitted, since a new strip may have other proportions.
            updateSize();
        }
    }

    final void updateLevel(Intent intent) {
        if (intent == null) {
            return;
        }
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        // A missing scale counts as 100. The level is turned into percent, so level 45 of scale 50
        // shows 90%.
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a scale of 0 or less is ignored, which also avoids dividing by
        // zero.
        if (level >= 0 && scale > 0) {
            updateLevel(level * 100 / scale);
        }
    }

    private LinearLayout generateContentView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The real size is set in updateSize, and FIT_XY stretches the frame to fill it.
        layout.addView(mImageView, new LinearLayout.LayoutParams(0, 0));
        mTextView = new TextView(getContext());
        mTextView.setPadding(ScreenUtils.dpToPx(4.0F), 0, 0, 0);
        layout.addView(mTextView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void onAttachStage(Stage stage) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // The sticky broadcast gives the current level at once.
        updateLevel(getContext().registerReceiver(null, filter));
        // After the first reading, this receiver follows every change until the element leaves the
        // stage.
        mBatteryReceiver = new BatteryReceiver();
        getContext().registerReceiver(mBatteryReceiver, filter);
    }

    @Override
    public void onDetachStage(Stage stage) {
        // With this check, a detach without an attach, or a second detach, does nothing;
        // unregistering a receiver that is not registered throws.
        if (mBatteryReceiver != null) {
            getContext().unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
        }
    }

    /**
     * It is registered without a handler, so onReceive runs on the main thread and may update the
     * views.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateLevel(intent);
        }
    }
}
