/*
 * Puts a text-keyed password pad on the stage and tracks the digits typed into it. The inflated
 * layout pairs the lock view, which draws the keys, with a password indicator that shows progress.
 * The style setters here forward to the lock view and mark the element modified. Reset and every
 * state transition install a fresh LockInputListener, which feeds selected digits into the
 * indicator and submits the password at four digits. save and restore map the same properties to
 * TextPasswordLockElementModel, and onStateChanged drives the set-then-confirm flow through
 * setState3.
 */
package com.yy.only.base.diy.element.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.AnnotationEventBus;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextPasswordLockElementModel;

import java.util.Map;
import java.util.Set;

public class TextPasswordLockElement extends EditableLockElement {

    /**
     * Package-private so that LockInputListener can read the indicator from it.
     */
    TextPasswordLockLayout layout;
    /**
     * Cell position recorded by onCellSelected. It is unrelated to super.index, which save uses to
     * pick the shimmer image file.
     */
    private int index = 0;

    public TextPasswordLockElement(Context context, int type) {
        super(context, 36, type);

        layout = (TextPasswordLockLayout) LayoutInflater.from(context).inflate(
                R.layout.text_password_lock_layout, null);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The indicator dots start in the same color as the keys; setButtonColor later changes both
        // together.
        layout.getPasswordIndicator().setColor(layout.getLockView().getStrokeColor());
        setContentView(layout);

        setSelectable(true);
        setRemovable(true);
        setVerticalTranslatable(true);
        neededSelectBorder(false);

        disableEditButton();
    }

    @Override
    protected void onAttachStage(Stage stage) {
        // Registration here and unregistration in onDetachStage must stay paired, so that the bus
        // stops delivering events once the element leaves the stage.
        AnnotationEventBus.getInstance().register(this);
    }

    @Override
    protected void onDetachStage(Stage stage) {
        AnnotationEventBus.getInstance().unregister(this);
    }

    public int getIndex() {
        return index;
    }

    public void onCellSelected(int position) {
        index = position;
    }

    public TextPasswordLockLayout getLayout() {
        return layout;
    }

    @Override
    public boolean hitTest(int x, int y) {
        // Only points that the lock view reports as inside it count as hits on the element.
        return layout.getLockView().hitTest(x, y);
    }

    @Override
    public boolean hasLockInput() {
        return true;
    }

    @Override
    public void clearInput() {
        // Removes a single digit through deleteDigit, not the whole entry.
        getLayout().getPasswordIndicator().deleteDigit();
    }

    @Override
    public void reset() {
        layout.getPasswordIndicator().clear();
        // A new listener is needed because LockInputListener captures the indicator when it is
        // constructed.
        layout.getLockView().setOnPasswordListener(createListener());
    }

    @Override
    public boolean tryRestore(Model model, BitmapLoader loader) {
        // The method always returns true. When the superclass restore fails, the indicator and
        // lock view states are also reset, on top of the reset above.
        reset();
        if (!super.tryRestore(model, loader)) {
            getLayout().getPasswordIndicator().reset();
            getLayout().getLockView().resetState();
        }
        return true;
    }

    @Override
    public Model save(BitmapSaveBatch saveBatch, Set<Integer> typefaceIds) {
        TextPasswordLockElementModel model = new TextPasswordLockElementModel();
        // Position and size are stored relative to the stage's width and height.
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(),
                getStage().getHeight());
        model.setTexts(layout.getLockView().getTexts());
        model.setTextColor(layout.getLockView().getTextColor());
        model.setTypefaceId(layout.getLockView().getTypefaceIndex());
        model.setBackgroundSizeRatio(layout.getLockView().getScaleRatio());
        model.setTextSizeRatio(layout.getLockView().getTextSizeRatio());
        model.setShimmerResourceIndex(layout.getLockView().getImageIndex());
        // The shimmer bitmap is queued in the save batch under the file
        // StoragePaths.getRandomShapedImageFile picks for super.index, and the model stores the
        // resulting path.
        model.setShimmerImagePath(saveBatch.addBitmap(layout.getLockView().getBitmap(),
                StoragePaths.getRandomShapedImageFile(super.index)));
        model.setButtonColor(getButtonColor());
        // The typeface id goes into the caller's set as well as into the model.
        typefaceIds.add(layout.getLockView().getTypefaceIndex());
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader, Stage stage) {
        TextPasswordLockElementModel lockElementModel = (TextPasswordLockElementModel) model;
        ElementModelBinder.applyModel(getElementView(), lockElementModel, stage.getWidth(),
                stage.getHeight());
        setTexts(lockElementModel.getTexts());
        setTextColor(lockElementModel.getTextColor());

        int id = lockElementModel.getTypefaceId();
        // A saved typeface that is no longer available falls back to id 0. For example, a saved id
        // of 5 restores as 5 only if isAvailable(5) is true.
        id = TypefaceManager.getInstance(getContext()).isAvailable(id) ? id : 0;
        setTypefaceId(id);
        setBackgroundSizeRatio(lockElementModel.getBackgroundSizeRatio());
        setTextSizeRatio(lockElementModel.getTextSizeRatio());

        // The shimmer image is restored with its saved resource index.
        setShimmerImage(loader.decodeBitmap(lockElementModel.getShimmerImagePath(), 0.0F, 0.0F),
                lockElementModel.getShimmerResourceIndex());
        // The saved button color goes through setButtonColor, which sets both the indicator color
        // and the key color.
        setButtonColor(lockElementModel.getButtonColor());

        // baseRestore runs last, after all lock-view properties have been applied.
        baseRestore(model);
    }

    public void setTexts(String[] texts) {
        layout.getLockView().setTexts(texts);
        setModified(true);
    }

    public int getButtonColor() {
        // The button color is read back from the key stroke color. The indicator color is not read
        // separately, so save records only the key color.
        return layout.getLockView().getStrokeColor();
    }

    /**
     * The color of both the indicator and the keys.
     */
    public void setButtonColor(int color) {
        layout.getPasswordIndicator().setColor(color);
        layout.getLockView().setStrokeColor(color);
        setModified(true);
    }

    public int getTextColor() {
        return layout.getLockView().getTextColor();
    }

    public void setTextColor(int color) {
        layout.getLockView().setTextColor(color);
        setModified(true);
    }

    public int getTypefaceId() {
        return layout.getLockView().getTypefaceIndex();
    }

    public void setTypefaceId(int typefaceId) {
        layout.getLockView().setTypefaceIndex(typefaceId);
        setModified(true);
    }

    public float getBackgroundSizeRatio() {
        return layout.getLockView().getScaleRatio();
    }

    public void setBackgroundSizeRatio(float backgroundSizeRatio) {
        layout.getLockView().setScaleRatio(backgroundSizeRatio);
        setModified(true);
    }

    public float getTextSizeRatio() {
        return layout.getLockView().getTextSizeRatio();
    }

    public void setTextSizeRatio(float textSizeRatio) {
        layout.getLockView().setTextSizeRatio(textSizeRatio);
        setModified(true);
    }

    public void setShimmerImage(Bitmap bitmap, int resourceIndex) {
        layout.getLockView().setImage(bitmap, resourceIndex);
        setModified(true);
    }

    public void resetShimmer() {
        layout.getLockView().clearImage();
        setModified(true);
    }

    @Override
    public int getInputCount() {
        // Digits typed so far, as counted by the indicator.
        return getLayout().getPasswordIndicator().getCount();
    }

    @Override
    public void onCleared() {

    }

    @Override
    public void onStateChanged(int state) {
        // Input is only live in the normal state; setting moves on to confirm, confirm back to normal
        switch (state) {
            // State 0 is the only case that re-enables the keys. States other than 0, 1 and 2
            // change nothing.
            case 0:
                layout.getLockView().setInputEnabled(true);
                break;
            case 1:
                layout.getLockView().setInputEnabled(false);
                setState3(2);
                break;
            case 2:
                layout.getLockView().setInputEnabled(false);
                setState3(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onTransition(int state, int nextState) {
        // Every transition installs a new LockInputListener, so digits from then on go to a
        // listener bound to the current indicator.
        layout.getLockView().setOnPasswordListener(createListener());
    }

    private TextPasswordLockView.OnPasswordListener createListener() {
        return new LockInputListener(this);
    }

    @Override
    public void onPasswordSet() {
        showTip(R.string.setting_password_success);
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
    public void onPagedChanged(boolean pagingEnabled) {
        // The tip matches whether paging is enabled, and then state 0 is shown.
        showTip(pagingEnabled ? R.string.set_image_password_tips_paged
                : R.string.set_image_password_tips);
        showState(0);
    }

    @Override
    protected View getAnimationTarget() {
        // Animations act on the lock view, so the indicator is not the animation target.
        return getLayout().getLockView();
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> imagePathToBitmap) {
        // Maps the saved shimmer path to the bitmap the lock view already holds, so a later lookup
        // by that path can reuse it. A null map is skipped.
        if (imagePathToBitmap != null) {
            imagePathToBitmap.put(((TextPasswordLockElementModel) model).getShimmerImagePath(),
                    getLayout().getLockView().getBitmap());
        }
    }
}
