/*
 * Places two text layers (an upper and a lower one) in a HollowTextView and keeps each layer's
 * text, color, opacity, typeface and size in fields that mirror what was pushed to the view. Every
 * setter stores its value, forwards it to contentView and marks the element modified. Sizes are
 * kept as fractions of stage height and turned into pixels when set. save copies the fields into a
 * HollowTextElementModel and records both typeface ids as used assets. restore pushes a model back
 * through the same setters.
 */
package com.yy.only.base.diy.element.plugin;

import android.content.Context;
import android.graphics.Color;

import com.yy.only.base.R;
import com.yy.only.base.diy.AbstractTextElement;
import com.yy.only.base.diy.ElementModelBinder;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.HollowTextView;
import com.yy.only.diy.model.HollowTextElementModel;
import com.yy.only.diy.model.Model;

import java.util.Set;

public class HollowTextElement extends AbstractTextElement {
    public static final float POSITION_TOP = -1;
    public static final float POSITION_BOTTOM = 1;
    /**
     * Size bounds are fractions of a 768-unit height, like the defaults in initTextSize, e.g.
     * 64/768 ≈ 0.083 of the stage height for the largest upper size.
     */
    public static final float MAX_TEXT_ABOVE_SIZE = 64 / 768.f;
    public static final float MIN_TEXT_ABOVE_SIZE = 16 / 768.f;
    public static final float MIN_TEXT_BELOW_SIZE = 48 / 768.f;
    public static final float MAX_TEXT_BELOW_SIZE = 192 / 768.f;

    String textAbove;
    String textBelow;
    float sizeAbove;
    float sizeBelow;
    float positionY;
    int typefaceAbove;
    int typefaceBelow;
    float opacityAbove;
    float opacityBelow;
    int colorAbove;
    int colorBelow;
    /**
     * Defaults to -1 and is never changed by the code shown here.
     */
    private int mTextContentEditionIndex = -1;
    HollowTextView contentView;

    public HollowTextElement(Context context) {
        super(context, 131);
        // contentView must exist before init runs, because every setter called from init writes
        // straight into it.
        contentView = new HollowTextView(context);
        setContentView(contentView);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setSelectable(true);
        setRemovable(true);
        // init sets text, color, opacity and position but not sizes; those wait for onAttachStage
        // so they can scale by the stage height.
        init();
    }

    public float getOpacityAbove() {
        return opacityAbove;
    }

    public void setOpacityAbove(float opacityAbove) {
        this.opacityAbove = opacityAbove;
        contentView.setUpperAlpha(opacityAbove);
    }

    public float getOpacityBelow() {
        return opacityBelow;
    }

    public void setOpacityBelow(float opacityBelow) {
        this.opacityBelow = opacityBelow;
        contentView.setLowerAlpha(opacityBelow);
    }

    public float getPositionY() {
        return positionY;
    }

    public void setPositionY(float positionY) {
        this.positionY = positionY;
        // Map the range [POSITION_TOP, POSITION_BOTTOM] to [0, 1]
        contentView.setPosition((positionY - POSITION_TOP) / (POSITION_BOTTOM - POSITION_TOP));
        setModified(true);
    }

    private void init() {
        setTextAbove(getContext().getString(R.string.hollow_text_above_default));
        setColorAbove(Color.WHITE);
        setOpacityAbove(1f);
        setTextBelow(getContext().getString(R.string.hollow_text_below_default));
        setColorBelow(Color.WHITE);
        setOpacityBelow(1f);
        setPositionY(0);
    }

    private void initTextSize() {
        // Defaults are 24/768 and 96/768 of the height; on a 1920 px stage they become 60 px and
        // 240 px.
        setSizeAbove(24 / 768.f);
        setSizeBelow(96 / 768.f);
    }

    @Override
    protected void onAttachStage(Stage stage) {
        // Sizes are applied here because getStage() is now available, so setSizeAbove and
        // setSizeBelow scale by the stage height rather than the screen height.
        initTextSize();
    }

    @Override
    public Model save(BitmapSaveBatch saveBatch, Set<Integer> savedAssetSet) {
        HollowTextElementModel model = new HollowTextElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setTextBelow(textBelow);
        model.setColorBelow(colorBelow);
        model.setSizeBelow(sizeBelow);
        model.setTypefaceBelow(typefaceBelow);
        model.setTextAbove(textAbove);
        model.setColorAbove(colorAbove);
        model.setSizeAbove(sizeAbove);
        model.setTypefaceAbove(typefaceAbove);
        model.setPositionY(positionY);
        model.setOpacityAbove(opacityAbove);
        model.setOpacityBelow(opacityBelow);
        // Both typeface ids go into the shared asset set so the caller knows which typeface assets
        // this element depends on; the same id twice is stored once.
        savedAssetSet.add(typefaceBelow);
        savedAssetSet.add(typefaceAbove);
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader bitmapLoader, Stage stage) {
        HollowTextElementModel hollowTextElementModel = (HollowTextElementModel) model;
        ElementModelBinder.applyModel(getElementView(), hollowTextElementModel,
                stage.getWidth(), stage.getHeight());
        setTextBelow(hollowTextElementModel.getTextBelow());
        setColorBelow(hollowTextElementModel.getColorBelow());
        setSizeBelow(hollowTextElementModel.getSizeBelow());
        setTypefaceBelow(hollowTextElementModel.getTypefaceBelow());
        setTextAbove(hollowTextElementModel.getTextAbove());
        setColorAbove(hollowTextElementModel.getColorAbove());
        setSizeAbove(hollowTextElementModel.getSizeAbove());
        setTypefaceAbove(hollowTextElementModel.getTypefaceAbove());
        // setPositionY recomputes the view position from the restored value through the same [-1,
        // 1] to [0, 1] mapping.
        setPositionY(hollowTextElementModel.getPositionY());
        setOpacityAbove(hollowTextElementModel.getOpacityAbove());
        setOpacityBelow(hollowTextElementModel.getOpacityBelow());
        // The setters above each flag the element as modified, so the flag is cleared only after
        // all of them have run.
        setModified(false);
        baseRestore(model);
    }

    public String getTextAbove() {
        return textAbove;
    }

    public void setTextAbove(String textAbove) {
        this.textAbove = textAbove;
        contentView.setUpperText(textAbove);
        setModified(true);
    }

    public int getColorAbove() {
        return colorAbove;
    }

    public void setColorAbove(int colorAbove) {
        this.colorAbove = colorAbove;
        contentView.setUpperColor(colorAbove);
        // The stored opacity is pushed again after every color change, so color and alpha are
        // always sent to the view together.
        contentView.setUpperAlpha(opacityAbove);
        setModified(true);
    }

    public float getSizeAbove() {
        return sizeAbove;
    }

    public void setSizeAbove(float sizeAbove) {
        this.sizeAbove = sizeAbove;
        // The stored value is a fraction of height; without a stage the screen height is used,
        // e.g. 24/768 × 1280 = 40 px.
        final float absoluteSize = sizeAbove * (getStage() != null ? getStage().getHeight() : ScreenUtils.getScreenHeight());
        contentView.setUpperTextSize(absoluteSize);
        setModified(true);
    }

    public int getTypefaceAbove() {
        return typefaceAbove;
    }

    public void setTypefaceAbove(int typefaceAbove) {
        this.typefaceAbove = typefaceAbove;
        // The int is a typeface id that TypefaceManager turns into a Typeface; save lists the same
        // id in the asset set.
        contentView.setUpperTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceAbove));
        setModified(true);
    }

    public String getTextBelow() {
        return textBelow;
    }

    public void setTextBelow(String textBelow) {
        this.textBelow = textBelow;
        contentView.setLowerText(textBelow);
        setModified(true);
    }

    public int getColorBelow() {
        return colorBelow;
    }

    public void setColorBelow(int colorBelow) {
        this.colorBelow = colorBelow;
        contentView.setLowerColor(colorBelow);
        // Like the upper layer, the lower layer's opacity is sent again right after its color.
        contentView.setLowerAlpha(opacityBelow);
        setModified(true);
    }

    public float getSizeBelow() {
        return sizeBelow;
    }

    public void setSizeBelow(float sizeBelow) {
        this.sizeBelow = sizeBelow;
        // Scaled the same way as setSizeAbove, e.g. 96/768 × 1920 = 240 px on a 1920 px stage.
        final float absoluteSize = sizeBelow * (getStage() != null ? getStage().getHeight() : ScreenUtils.getScreenHeight());
        contentView.setLowerTextSize(absoluteSize);
        setModified(true);
    }

    public int getTypefaceBelow() {
        return typefaceBelow;
    }

    public void setTypefaceBelow(int typefaceBelow) {
        this.typefaceBelow = typefaceBelow;
        contentView.setLowerTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceBelow));
        setModified(true);
    }
}
