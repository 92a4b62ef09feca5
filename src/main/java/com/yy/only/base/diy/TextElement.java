/*
 * Editable text element on the diy stage, drawn by an LWEditableTextView that holds most of the
 * styling. The raw text is kept in a field and laid out again into the view on each change; in
 * vertical mode the lines are transposed so each displayed line holds one column of characters.
 * Style setters pass values to the view and mark the element modified. save copies the raw text
 * and the view state into a TextElementModel, and restore applies them back, setting the
 * orientation last.
 */
package com.yy.only.base.diy;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewParent;

import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.utils.BitmapCache;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.LWEditableTextView;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;
import com.yy.only.diy.model.TextElementModel;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TextElement extends AbstractTextElement {
    /**
     * Set by captureContainerBounds only when the parent is an ElementViewContainer;
     * postLayoutUpdate does nothing while it is null.
     */
    ElementViewContainer container;
    /**
     * Left and right edges of the element view recorded by captureContainerBounds.
     */
    int leftBound;
    int rightBound;

    /**
     * Text as entered, before any transposing; save stores this and not the displayed text.
     */
    private String text = "";
    boolean vertical = false;
    /**
     * Index of the orientation toggle button, kept apart from the inherited edit button index.
     */
    private int configButtonIndex = -1;
    LWEditableTextView textView;
    int alignment = Gravity.LEFT;

    public TextElement(Context context) {
        // 2: text element type
        super(context, 2);
        textView = new LWEditableTextView(context);
        textView.setText("");
        setContentView(textView);
        setRemovable(true);
        setSelectable(true);
        setHorizontalTranslatable(true);
        setVerticalTranslatable(true);
        setRotatable(true);
        setScalable(true);
        setTextFillColor(getResources().getColor(R.color.white));
        // The icon is chosen from the starting horizontal state; updateConfigButtonIcon swaps it
        // on each toggle.
        configButtonIndex = getElementView().addConfigButton(vertical ? R.drawable.text_h : R.drawable.text_v, Gravity.BOTTOM | Gravity.LEFT, new TextOrientationToggle(this));
        setText(context.getString(R.string.text_element_default_content));
        if (ConfigManager.getInstance().isDebugMode()) {
            getElementView().addConfigButton(R.drawable.delete, Gravity.TOP | Gravity.CENTER, getDeleteAction(context));
        }
    }

    protected Runnable getDeleteAction(Context context) {
        return new ShowPositionDialogTask(this, context);
    }


    @Override
    protected void onAttachStage(Stage stage) {
        // Text size is relative: the stage width sets the scale and 0.06 is the ratio passed to
        // setTextSize.
        textView.setTextScale(stage.getWidth());
        textView.setTextSize(0.06f);
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        setModified(true);
        // Vertical text is centred and horizontal text is left-aligned.
        if (this.vertical) {
            textView.setTextGravity(Gravity.CENTER);
        } else {
            textView.setTextGravity(Gravity.LEFT);
        }
        updateConfigButtonIcon();
        updateTextLayout();
    }

    public void updateConfigButtonIcon() {
        getElementView().setConfigButtonIcon(configButtonIndex, this.vertical ? getResources().getDrawable(R.drawable.text_h) : getResources()
                .getDrawable(R.drawable.text_v));
    }

    public void updateTextLayout() {
        if (this.vertical) {
            if (!TextUtils.isEmpty(text)) {
                ArrayList<String> textList = new ArrayList<String>();
                int startIndex = 0;
                int nextIndex = 0;
                // Splits on newlines and keeps empty lines; a trailing newline adds no empty last
                // line, so "ab\n" gives only ["ab"].
                while ((nextIndex = text.indexOf('\n', startIndex)) != -1) {
                    if (startIndex != nextIndex) {
                        textList.add(text.substring(startIndex, nextIndex));
                    } else {
                        textList.add("");
                    }
                    if (startIndex < text.length()) {
                        startIndex = nextIndex + 1;
                    } else {
                        break;
                    }
                }
                if (startIndex < text.length()) {
                    textList.add(text.substring(startIndex, text.length()));
                }
                // m, the longest line length, becomes the number of output lines.
                int m = 0;
                for (String str : textList) {
                    m = Math.max(str.length(), m);
                }
                // A square n x n grid, with n the larger of the longest line length and the line
                // count, so every line gets a row.
                int n = Math.max(m, textList.size());
                StringBuilder[] sb = new StringBuilder[m];
                char[] temp = new char[n * n];
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        if (i >= textList.size()) {
                            temp[i * n + j] = '\0';
                        } else if (j >= textList.get(i).length()) {
                            temp[i * n + j] = '\0';
                        } else {
                            temp[i * n + j] = textList.get(i).charAt(j);
                        }
                    }
                }
                // This loop visits every pair twice, so each swap is undone and the grid ends as
                // it started; the read below indexes [j*n+i], which does the transposition itself.
                for (int i = 0; i < n; i++) {
                    for (int j = 0; j < n; j++) {
                        char c = temp[i * n + j];
                        temp[i * n + j] = temp[j * n + i];
                        temp[j * n + i] = c;
                    }
                }
                // Output line i collects the i-th character of each input line in order and skips
                // the '\0' padding. Example: "ab\ncde" gives "ac", "bd" and "e".
                for (int i = 0; i < m; i++) {
                    if (null == sb[i]) {
                        sb[i] = new StringBuilder();
                    }
                    for (int j = 0; j < n; j++) {
                        if (temp[j * n + i] != '\0') {
                            sb[i].append(temp[j * n + i]);
                        }
                    }
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Text made only of empty lines, such as "\n", gives m 0 and so an empty display
                // string.
                for (int i = 0; i < sb.length; i++) {
                    stringBuilder.append(sb[i].toString());
                    if (i != sb.length - 1) {
                        stringBuilder.append("\n");
                    }
                }
                textView.setText(stringBuilder.toString());
            } else {
                textView.setText("");
            }
        } else {
            textView.setText(text);
        }
    }

    public void setText(String text) {
        // The display is refreshed with the current orientation; setVertical lays the text out
        // again when the orientation changes.
        this.text = text;
        updateTextLayout();
        setModified(true);
    }

    public String getText() {
        return text;
    }

    public void setTextWidth(int width) {
        textView.setTextScale(width);
    }

    public void setTextSizeRatio(float textSize) {
        textView.setTextSize(textSize);
        setModified(true);
    }

    public float getTextSizeRatio() {
        return textView.getRelativeSize();
    }

    public void setTextAlpha(float textAlpha) {
        textView.setTextAlpha(textAlpha);
        setModified(true);
    }

    public void setTextAlignment(int alignment) {
        textView.setTextAlignment(alignment);
        setModified(true);
    }

    public float getTextAlpha() {
        return textView.getTextAlpha();
    }

    public void setTextShadowRadius(float textShadowRadius) {
        textView.setShadowSpread(textShadowRadius);
        setModified(true);
    }

    public void setTypefaceId(int id) {
        textView.setFont(id);
        setModified(true);
    }

    public int getTextAlignment() {
        return textView.getTextAlignment();
    }

    public void setTextFillColor(int textFillColor) {
        textView.setTextColor(textFillColor);
        setModified(true);
    }

    public int getTextFillColor() {
        return textView.getTextColor();
    }

    public void setTextBorderColor(int textBorderColor) {
        // The border colour is kept in the view's reserved slot, and getTextBorderColor reads it
        // back from there.
        textView.setReserved(textBorderColor);
        setModified(true);
    }

    public int getTextBorderColor() {
        return textView.getReserved();
    }

    public void setTextShadowDegree(int textShadowDegree) {
        textView.setShadowStyle(textShadowDegree);
        setModified(true);
    }

    public int getTypefaceId() {
        return textView.getFont();
    }

    public void setTextShadowColor(int textShadowColor) {
        textView.setShadowColor(textShadowColor);
        setModified(true);
    }

    public int getTextShadowDegree() {
        return textView.getShadowStyle();
    }

    public float getTextShadowRadius() {
        return textView.getShadowSpread();
    }

    public int getTextShadowColor() {
        return textView.getShadowColor();
    }

    public void resetTextShape() {
        textView.resetStyle();
        setModified(true);
    }

    public int getBitmapShaderResourceIndex() {
        return textView.getImageId();
    }

    @Override
    public boolean doScale(float horizontalScale, float verticalScale) {
        // The element is marked modified whether or not fitTextSize accepts the scale; the caller
        // gets fitTextSize's result.
        setModified(true);
        return textView.fitTextSize(horizontalScale, verticalScale);
    }

    @Override
    public Model save(BitmapSaveBatch batch, Set<Integer> usedTypeFaceId) {
        TextElementModel model = new TextElementModel();
        ElementModelBinder.saveModel(getElementView(), model, getStage().getWidth(), getStage().getHeight());
        model.setText(getText());
        model.setTextSizeRatio(getTextSizeRatio());
        model.setTextAlpha(getTextAlpha());
        model.setTypefaceId(getTypefaceId());
        model.setTextFillColor(getTextFillColor());
        model.setTextBorderColor(getTextBorderColor());
        model.setTextShadowColor(getTextShadowColor());
        model.setTextShadowDegree(getTextShadowDegree());
        model.setTextShadowRadius(getTextShadowRadius());
        model.setTextAlignment(getTextAlignment());
        // The fill gradient is always saved as -1.
        model.setFillGradient(-1);
        model.setBitmapShaderResourceIndex(getBitmapShaderResourceIndex());
        // The background bitmap goes into the save batch, and the model keeps the path the batch
        // returns.
        model.setBgImagePath(batch.addBitmap(getBackgroundBitmap(), StoragePaths.getRandomShapedImagePath()));
        model.setBgIsGradient(isBackgroundGradient());
        model.setTextOrientationVertical(vertical);
        // Adds this element's typeface to the caller's set of used fonts.
        usedTypeFaceId.add(getTypefaceId());
        baseSave(model);
        return model;
    }

    @Override
    public void restore(Model model, BitmapLoader loader, Stage stage) {
        TextElementModel textModel = (TextElementModel) model;
        ElementModelBinder.applyModel(getElementView(), textModel, stage.getWidth(), stage.getHeight());
        // Text is set before the style calls; setVertical comes last so the final layout uses the
        // restored orientation.
        setText(textModel.getText());
        setTextWidth(stage.getWidth());
        setTextSizeRatio(textModel.getTextSizeRatio());
        setTextAlpha(textModel.getTextAlpha());
        int typefaceId = textModel.getTypefaceId();
        // A typeface not available on this device falls back to id 0.
        if (!TypefaceManager.getInstance(getContext()).isAvailable(typefaceId)) {
            typefaceId = 0;
        }
        setTypefaceId(typefaceId);
        setTextBorderColor(textModel.getTextBorderColor());
        setTextFillColor(textModel.getTextFillColor());
        setTextShadowColor(textModel.getTextShadowColor());
        setTextShadowDegree(textModel.getTextShadowDegree());
        setTextShadowRadius(textModel.getTextShadowRadius());
        setTextAlignment(textModel.getTextAlignment());
        // The background comes from the bitmap cache; otherwise it is decoded straight from the
        // path when no loader is given, or through the loader with a zero target size.
        Bitmap bitmap = BitmapCache.getInstance().get(textModel.getBgImagePath());
        if (null == bitmap) {
            String bgImagePath = textModel.getBgImagePath();
            if (null == loader) {
                bitmap = BitmapFactory.decodeFile(bgImagePath);
            } else {
                bitmap = loader.decodeBitmap(bgImagePath, 0, 0);
            }
        }
        setBackground(bitmap, textModel.getBgIsGradient(), textModel.getBitmapShaderResourceIndex());
        setVertical(textModel.isTextOrientationVertical());
        baseRestore(textModel);
    }

    public Bitmap getShimmerBitmap() {
        return textView.getShaderImage();
    }

    public Bitmap getBackgroundBitmap() {
        return textView.getImage();
    }

    public boolean isBackgroundGradient() {
        return textView.isStretched();
    }

    public void setBackground(Bitmap bitmap, boolean isBitmapGradient, int index) {
        textView.setImage(bitmap, isBitmapGradient, index);
        setModified(true);
    }

    @Override
    public void warmup(ElementModel model, Map<String, Bitmap> cacheMap) {
        if (cacheMap != null) {
            TextElementModel textElement = (TextElementModel) model;
            // Caches the background and shimmer bitmaps under their model paths; a null map is
            // ignored.
            cacheMap.put(textElement.getBgImagePath(), getBackgroundBitmap());
            cacheMap.put(textElement.getShimmerImagePath(), getShimmerBitmap());
        }
    }

    @Override
    public void startSimpleDiy() {
        // Simple diy mode disables only the orientation button, and finishSimpleDiy enables it
        // again.
        disableConfigButton(configButtonIndex);
    }

    @Override
    public void finishSimpleDiy() {
        enableConfigButton(configButtonIndex);
    }

    public boolean isEditionButtonEnabled() {
        // Reports the orientation button's state, not that of the inherited edit button.
        return isConfigButtonEnabled(configButtonIndex);
    }

    /**
     * Must run before postLayoutUpdate, which needs the container recorded here.
     */
    public void captureContainerBounds() {
        ViewParent p = getElementView().getParent();
        if (p != null && p instanceof ElementViewContainer) {
            this.container = (ElementViewContainer) p;
        }
        leftBound = getElementView().getLeft();
        rightBound = getElementView().getRight();
    }

    public void postLayoutUpdate() {
        if (container == null) {
            return;
        }
        // new Handler() binds to the calling thread's Looper, so AlignElementRunnable runs on a
        // later pass of that thread's message loop.
        new Handler().post(new AlignElementRunnable(this));
    }
}
