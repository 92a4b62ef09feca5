/*
 * A pattern lock element: a PatternLockView inside the tip layout reports finished patterns, which
 * go straight to the lock listener, and progress reports, which shake the element while confirming
 * or show the password-length tip otherwise. save stores the view's exported cell models, size
 * ratio, shader width and colors in a PatternLockElementModel; restore applies them back, and
 * tryRestore falls back to the view's defaults. The internal state from setState3 controls drawing
 * while hidden. onStateChanged, onUse and onPagedChanged toggle touch mode, selectability and the
 * confirming flag.
 */
package com.yy.only.base.diy.element.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.PatternLockElementModel;
import com.yy.only.diy.model.PatternLockItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PatternLockElement extends LockElement implements PatternLockView.CellSelectListener, PatternLockView.PasswordListener {
    private PatternLockView patternView;

    public PatternLockElement(Context context, int index) {
        super(context, 32, index);
        patternView = new PatternLockView(context, index);
        // The element hears completed and partial patterns through its PasswordListener methods.
        patternView.setPasswordListener(this);
        patternView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setContentView(patternView);
        setSelected(true);
        setSelectable(true);
        setVerticalTranslatable(true);
        setRemovable(true);
        neededSelectBorder(false);
    }

    public int getPreferredY(int canvasHeight) {
        // Ignores canvasHeight and returns 48 dp converted to pixels.
        return ScreenUtils.dpToPx(48f);
    }

    @Override
    public void onCleared() {
    }

    @Override
    public boolean tryRestore(Model savedModel, BitmapLoader bl) {
        // Returns true even when nothing was restored, after putting the view back to its
        // defaults.
        if (!super.tryRestore(savedModel, bl)) {
            getPatternView().restoreDefaults();
        }
        return true;
    }

    @Override
    public boolean hitTest(int x, int y) {
        // Only points inside the pattern grid count as hits.
        return getPatternView().isInGrid(x, y);
    }

    public Model save(BitmapSaveBatch batch, Set<Integer> nl) {
        PatternLockElementModel model = new PatternLockElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        ArrayList<PatternLockItemModel> ims = new ArrayList<>();
        PatternLockItemModel[] itm = patternView.exportModels(batch);
        // exportModels may return null, in which case an empty item list is stored.
        if (itm != null) {
            ims.addAll(Arrays.asList(itm));
        }
        model.setItemModels(ims);
        model.setItemSizeRatio(getItemSizeRatio());
        // Border width and border color map to the view's shader width and second color, and
        // multi-color maps to its shader color.
        model.setBorderWidth(patternView.getShaderWidth());
        model.setBorderColor(patternView.getColor2());
        model.setMultiColor(patternView.getShaderColor());
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model savedModel, BitmapLoader bl, Stage st) {
        // The saved model must be a PatternLockElementModel, or this cast throws
        // ClassCastException.
        PatternLockElementModel model = (PatternLockElementModel) savedModel;
        ElementModelBinder.applyModel(getElementView(), model, st.getWidth(), st.getHeight());
        patternView.applyModels(model.getItemModels(), bl);
        patternView.setShaderWidth(model.getBorderWidth());
        patternView.setColor(model.getBorderColor());
        patternView.setShaderColor(model.getMultiColor());
        setItemSizeRatio(model.getItemSizeRatio());
        baseRestore(savedModel);
    }

    public PatternLockView getPatternView() {
        return patternView;
    }

    public boolean hasPattern() {
        // A pattern counts as present when the view reports that it is masked.
        return getPatternView().isMasked();
    }

    public float getItemSizeRatio() {
        return patternView.getScale();
    }

    public String getPatternString() {
        return patternView.getMaskPathString2();
    }

    public void setItemSizeRatio(float ratio) {
        patternView.setScale(ratio);
        setModified(true);
    }

    public void setItemBitmap(Bitmap bitmap, boolean mono) {
        // A plain bitmap with a mono flag goes to setImage, while setItemBitmapPath sends a bitmap
        // with a mask path to setMaskPath; both mark the element modified.
        patternView.setImage(bitmap, mono);
        setModified(true);
    }

    public void setItemBitmapPath(Bitmap bitmap, String path) {
        patternView.setMaskPath(bitmap, path);
        setModified(true);
    }

    public void setBorderWidth(float width) {
        patternView.setShaderWidth(width);
        setModified(true);
    }

    public float getBorderWidth() {
        return patternView.getShaderWidth();
    }

    public void setBorderColor(int color) {
        patternView.setColor(color);
        setModified(true);
    }

    public int getBorderColor() {
        return patternView.getColor2();
    }

    public void setMultiColor(int index) {
        patternView.applyColorShader(index);
        setModified(true);
    }

    protected void onUnselected() {
        // Losing selection cancels any cell selection in progress in the view.
        patternView.cancelSelection();
    }

    @Override
    public void onCellSelected(int cell) {
    }

    @Override
    public void onTransition(int state, int oldState) {
        // State 0 turns off simple touch, drawing while hidden and selectability; state 1 turns
        // drawing while hidden off; state 2 turns it on; other values change nothing.
        switch (state) {
            case 0:
                patternView.setSimpleTouch(false);
                patternView.setDrawWhenHidden(false);
                setSelectable(false);
                break;
            case 1:
                patternView.setDrawWhenHidden(false);
                break;
            case 2:
                patternView.setDrawWhenHidden(true);
                break;
        }
    }

    public void onUse() {
        // Fixes the element in place for real use before the base class handles onUse.
        patternView.setSimpleTouch(false);
        setSelectable(false);
        setVerticalTranslatable(false);
        super.onUse();
    }

    public void onStateChanged(int s) {
        // Code 0 enables simple touch. Codes 1 and 2 disable it and push internal state 2 and 0;
        // for example, code 2 leads to onTransition(0, old), which also turns off selectability.
        switch (s) {
            case 0:
                patternView.setSimpleTouch(true);
                break;
            case 1:
                patternView.setSimpleTouch(false);
                setState3(2);
                break;
            case 2:
                patternView.setSimpleTouch(false);
                setState3(0);
                break;
        }
    }

    @Override
    public void onPasswordSet() {
    }

    @Override
    public void reset() {
        // Clears the password entered in the view.
        patternView.clearPassword();
    }

    @Override
    public void onPagedChanged(boolean paged) {
        // Only the unpaged step shows the first-setting tip; the flag is stored either way and
        // decides how onPasswordProgress responds.
        if (!paged) {
            showTip(R.string.pattern_lock_first_setting);
            showState(0);
        }
        this.confirming = paged;
    }

    public void showConfirmTip() {
        showTip(R.string.pattern_lock_confirm_password);
    }

    public void showConfirmFailTip() {
        showTip(R.string.confirm_password_fail);
    }

    @Override
    public void startSlideAnimation() {
        // Same timing and curve as LockElement's version, but PatternSlideAnimatorListener moves
        // the whole element view rather than the animation target, and it does so whether or not
        // there is an index.
        PatternSlideAnimatorListener listener = new PatternSlideAnimatorListener(this);
        ValueAnimator va = ValueAnimator.ofFloat(-1.0f, 1.0f);
        va.setDuration(500);
        va.setInterpolator(new PatternCycleInterpolator(3));
        va.addUpdateListener(listener);
        va.start();
    }

    @Override
    public void onPasswordComplete(String password) {
        // The completed pattern string goes to the lock listener unchanged, when one is set.
        if (listener != null) {
            listener.onPasswordSubmitted(password);
        }
    }

    @Override
    public void onPasswordProgress(int selected) {
        // While confirming, a progress report shakes the element; before that, it shows the length
        // tip instead.
        if (confirming) {
            startSlideAnimation();
        } else {
            showTip(R.string.password_length_not_enough);
        }
    }

    @Override
    public void warmup(ElementModel elementModel, Map<String, Bitmap> map) {
        if (map != null) {
            PatternLockElementModel model = (PatternLockElementModel) elementModel;
            // Only the first item model's resource path is mapped, to the view's bitmap for cell
            // 0; the item list must be non-empty or get(0) throws.
            map.put(((PatternLockItemModel) model.getItemModels().get(0)).getResPath(), patternView.getCellBitmap(0));
        }
    }

    public void startEditionFlow() {
    }

    public void finishEditionFlow() {
        // Ending the edit flow clears the view's highlight, while startEditionFlow does nothing.
        getPatternView().setHighlighted(false);
    }

    public boolean isOperating() {
        // True while the view has a cell selection in progress.
        return patternView.hasSelection();
    }

    @Override
    public boolean hasLockInput() {
        return true;
    }

    class PatternCycleInterpolator implements Interpolator {
        int cycles = 1;

        PatternCycleInterpolator(int c) {
            cycles = c;
        }

        public float getInterpolation(float input) {
            // Same sine curve as LockElement.CycleInterpolator: with 3 cycles the output starts
            // and ends at 0.5 and first peaks at 1 at input 1/12.
            return (float) (Math.sin(input * (2 * Math.PI) * cycles) * 0.5 + 0.5);
        }
    }
}
