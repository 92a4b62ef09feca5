/*
 * An editable image password lock: an inflated ImagePasswordLockLayout pairs a lock view of ten
 * image cells with a password indicator, and this element wraps both with setters that also mark
 * the element modified. Taps flow from the cells through an ImagePasswordInputListener, installed
 * by reset and by every transition, into the indicator and on to the lock and position listeners.
 * save writes per-cell visibility, image, mono flag, color shader and flag, plus shared size,
 * opacity, border and color settings, into an ImagePasswordLockElementModel. restore reads them
 * back, looking for each image in the bitmap cache, then the loader, then a bundled default.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.ImagePasswordLockElementModel;
import com.yy.only.diy.model.Model;

import java.util.Map;
import java.util.Set;

public class ImagePasswordLockElement extends LockElement {
    /**
     * Package-visible so that ImagePasswordInputListener can reach the layout's indicator.
     */
    ImagePasswordLockLayout lockLayout;
    /**
     * Only stored and returned by the page accessors; nothing else in this class reads it.
     */
    int currentPage = 0;

    public ImagePasswordLockElement(Context context, int index) {
        // An index other than -1 makes LockElement wrap the content in its tip layout, which
        // showTip and showState here depend on.
        super(context, 37, index);
        lockLayout = (ImagePasswordLockLayout) LayoutInflater.from(context).inflate(R.layout.image_password_lock_layout, null);
        lockLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(lockLayout);
        // Puts the cells in their starting state for this index; tryRestore repeats this when no
        // model is applied.
        lockLayout.getLockView().resetItems(index);
        setSelectable(true);
        setRemovable(true);
        setVerticalTranslatable(true);
        neededSelectBorder(false);
    }

    public ImagePasswordLockLayout getLayout() {
        return lockLayout;
    }

    @Override
    public boolean hitTest(int x, int y) {
        // Only points inside the lock view's delete zone count as hits, with x and y passed
        // through unchanged.
        return getLayout().getLockView().isInDeleteZone(x, y);
    }

    @Override
    public void reset() {
        // Clears the indicator, then installs a new input listener, which fetches the indicator
        // when it is constructed.
        getLayout().getPasswordIndicator().reset();
        getLayout().getLockView().setInputListener(createInputListener());
    }

    @Override
    public void clearInput() {
        getLayout().getPasswordIndicator().clear();
    }

    @Override
    public int getInputCount() {
        return getLayout().getPasswordIndicator().getCount();
    }

    @Override
    public boolean hasLockInput() {
        // Reports that this element takes password input, unlike LockElement's default of false.
        return true;
    }

    public Model save(BitmapSaveBatch batch, Set<Integer> nl) {
        ImagePasswordLockElementModel model = new ImagePasswordLockElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setImageSizeRatio(getImageSizeRatio());
        model.setOpacity(getOpacity());
        // Exactly ten cells, indices 0 to 9, are written; restore and warmup walk the same range.
        for (int i = 0; i < 10; i++) {
            model.setItemVisibility(i, isItemVisible(i));
            // Each image is queued on the batch under a file from
            // StoragePaths.getRandomShapedImageFile for this element's index, and the model stores
            // the path that the batch returns.
            model.setImagePath(i, batch.addBitmap(getItemImage(i), StoragePaths.getRandomShapedImageFile(index)));
            model.setMono(i, isItemMono(i));
            model.setColorShader(i, getItemColorShader(i));
            model.setImageFlag(i, getItemFlag(i));
        }
        // The mask path string is taken once from the whole lock view, while restore reads it back
        // per cell index.
        model.setMaskPathString(getMaskPathString());
        model.setBorderWidth(getBorderWidth());
        model.setBorderColor(getBorderColor());
        model.setMultiColor(getMultiColor());
        baseSave(model);
        return model;
    }

    @Override
    public int getElementId() {
        return super.getElementId();
    }

    @Override
    public void restore(Model savedModel, BitmapLoader bl, Stage st) {
        // The saved model must be an ImagePasswordLockElementModel, or this cast throws
        // ClassCastException.
        ImagePasswordLockElementModel model = (ImagePasswordLockElementModel) savedModel;
        ElementModelBinder.applyModel(getElementView(), model, st.getWidth(), st.getHeight());
        setImageSizeRatio(model.getImageSizeRatio());
        setOpacity(model.getOpacity());
        for (int i = 0; i < 10; i++) {
            setItemVisibility(i, model.getItemVisibility(i));
            // Lookup goes to the bitmap cache first, then to the loader with 0f for both extra
            // arguments, then to the bundled default drawable, so every cell ends up with a
            // bitmap.
            Bitmap bitmap = BitmapCache.getInstance().get(model.getImagePath(i));
            if (bitmap == null) {
                bitmap = bl.decodeBitmap(model.getImagePath(i), 0f, 0f);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pattern_image_default);
            }
            // bit 0 of the flag marks an image cut out by a mask path
            boolean group = (model.getImageFlag(i) & 1) != 0;
            // For example, flag 3 has bit 0 set and takes the mask path branch, while flag 2 does
            // not and takes the plain image branch with its color shader.
            if (group) {
                setItemMaskPath(i, bitmap, model.getMaskPathString(i));
            } else {
                // Models at version 1 or above carry a stored mono flag; older ones have it
                // recomputed from the bitmap with BitmapUtils.isMonochrome.
                setItemImage(i, bitmap, model.getVersion() >= 1 ? model.isMono(i) : BitmapUtils.isMonochrome(bitmap));
                setItemColorShader(i, model.getColorShader(i));
            }
        }
        setBorderWidth(model.getBorderWidth());
        setBorderColor(model.getBorderColor());
        setMultiColor(model.getMultiColor());
        baseRestore(savedModel);
    }

    public Bitmap getItemImage(int index) {
        return lockLayout.getLockView().getItemImage(index);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int i) {
        currentPage = i;
    }

    public void setItemImage(int index, Bitmap bitmap, boolean isMono) {
        getLayout().getLockView().setItemImage(index, bitmap, isMono);
        setModified(true);
    }

    @Override
    public boolean tryRestore(Model savedModel, BitmapLoader bl) {
        // reset runs first, so the indicator is cleared and a fresh input listener is in place
        // whether or not a model gets applied.
        reset();
        // When the model or the loader is null nothing is restored, so the indicator and the cells
        // go back to their starting state; the result is true either way.
        if (!super.tryRestore(savedModel, bl)) {
            getLayout().getPasswordIndicator().reset();
            lockLayout.getLockView().resetItems(index);
        }
        return true;
    }

    public void setItemMaskPath(int index, Bitmap bitmap, String path) {
        getLayout().getLockView().setItemPattern(index, bitmap, path);
        setModified(true);
    }

    public void setItemColorShader(int index, int colorIndex) {
        // The color index is stored as the lock view's item progress, and getItemColorShader reads
        // it back from the same place.
        getLayout().getLockView().setItemProgress(index, colorIndex);
        setModified(true);
    }

    public boolean isItemMono(int index) {
        // The mono flag is the lock view's progress-enabled state for that cell.
        return getLayout().getLockView().isProgressEnabled(index);
    }

    public int getItemColorShader(int index) {
        return getLayout().getLockView().getItemProgress(index);
    }

    public void setItemVisibility(int index, boolean visible) {
        getLayout().getLockView().setItemActive(index, visible);
        setModified(true);
    }

    public boolean isItemVisible(int index) {
        // Visibility is read as whether the cell currently holds a bitmap.
        return getLayout().getLockView().hasItemBitmap(index);
    }

    public int getItemFlag(int index) {
        return getLayout().getLockView().getItemType(index);
    }

    public float getImageSizeRatio() {
        return getLayout().getLockView().getScale();
    }

    public void setImageSizeRatio(float ratio) {
        getLayout().getLockView().setScale(ratio);
        setModified(true);
    }

    public float getOpacity() {
        return getLayout().getLockView().getContentAlpha();
    }

    public void setOpacity(float opacity) {
        getLayout().getLockView().setContentAlpha(opacity);
        setModified(true);
    }

    public void setBorderColor(int index) {
        getLayout().getLockView().setBorderColor(index);
        setModified(true);
    }

    public void setBorderWidth(float width) {
        getLayout().getLockView().setBorderWidth(width);
        setModified(true);
    }

    public void setMultiColor(int index) {
        getLayout().getLockView().setLockColor(index);
        setModified(true);
    }

    public float getBorderWidth() {
        return getLayout().getLockView().getBorderWidth();
    }

    public int getBorderColor() {
        return getLayout().getLockView().getBorderColor();
    }

    public int getMultiColor() {
        return getLayout().getLockView().getLockColor();
    }

    public String getMaskPathString() {
        return getLayout().getLockView().getPatternString();
    }

    @Override
    public void onStateChanged(int s) {
        // Code 0 activates the cells for input. Codes 1 and 2 deactivate them and push internal
        // state 2 and 0; when that changes the state, onTransition installs a fresh input
        // listener. Other codes do nothing.
        switch (s) {
            case 0:
                getLayout().getLockView().setItemsActivated(true);
                break;
            case 1:
                getLayout().getLockView().setItemsActivated(false);
                setState3(2);
                break;
            case 2:
                getLayout().getLockView().setItemsActivated(false);
                setState3(0);
                break;
        }
    }

    @Override
    public void onCleared() {
    }

    @Override
    public void onTransition(int s, int o) {
        // Every transition, whatever the new and old states, installs a new input listener bound
        // to the layout's current indicator.
        getLayout().getLockView().setInputListener(createInputListener());
    }

    private ImagePasswordLockView.InputListener createInputListener() {
        return new ImagePasswordInputListener(this);
    }

    @Override
    public void onPasswordSet() {
        showTip(R.string.set_image_password_tips);
    }

    @Override
    public void showConfirmTip() {
        showTip(R.string.confirm_password);
    }

    @Override
    public void showConfirmFailTip() {
        showTip(R.string.confirm_password_fail);
    }

    @Override
    protected View getAnimationTarget() {
        // The shake moves only the lock view rather than the base layout's container.
        return getLayout().getLockView();
    }

    public void onPagedChanged(boolean paged) {
        // Picks the paged or unpaged tip text, then makes the tip visible by passing 0, the value
        // of View.VISIBLE.
        showTip(paged ? R.string.set_image_password_tips_paged : R.string.set_image_password_tips);
        showState(0);
    }

    @Override
    public void warmup(ElementModel elementModel, Map<String, Bitmap> map) {
        // With a map, each of the ten cells' current bitmaps is stored under that cell's image
        // path from the model; a null map skips the work.
        if (map != null) {
            ImagePasswordLockElementModel model = (ImagePasswordLockElementModel) elementModel;
            for (int i = 0; i < 10; i++) {
                map.put(model.getImagePath(i), getItemImage(i));
            }
        }
    }

    public void startEditionFlow() {
        // Editing mode and the add icons are switched together, and finishEditionFlow turns off
        // exactly these two.
        getLayout().getLockView().setEditable(true);
        getLayout().getLockView().setAddIconsVisible(true);
    }

    public void finishEditionFlow() {
        getLayout().getLockView().setEditable(false);
        getLayout().getLockView().setAddIconsVisible(false);
    }
}
