package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.only.base.utils.TypefaceManager;

/**
 * Lines of text (its child 0, a TextView) in a typeface of the app's font list. The size is either
 * in pixels or a share of a reference width (the stage width), so the text scales with the stage.
 * The letters can be filled with an image instead of the colour: stretched over the text, or
 * tiled. A shadow (none, 45 or 90 degrees) and an outline colour can be added.
 */
public class LWTextView extends FrameLayout {

    public static final float DEFAULT_TEXT_SIZE = 40f;

    /** Draws the outline under the text's fill. */
    private class TextLayer extends TextView {
        TextLayer(Context context) {
            super(context);
        }

        /**
         * The outline is stroked first and the normal fill is drawn over it, so the outline shows
         * only around the letters.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            Layout layout = getLayout();
            if (borderColor != 0 && layout != null) {
                TextPaint paint = getPaint();
                Shader fill = paint.getShader();
                // The image shader is removed for the stroke so the outline takes the outline
                // colour; style and shader are restored before the fill.
                paint.setShader(null);
                paint.setStyle(Paint.Style.STROKE);
                // E.g. 40 px text gives a 2 px stroke, 100 px text a 5 px stroke.
                paint.setStrokeWidth(Math.max(2f, textSizePx / 20));
                paint.setColor(borderColor);
                canvas.save();
                // Layout coordinates start at the text area, so the canvas is moved past the
                // padding as TextView does before drawing.
                canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
                layout.draw(canvas);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
                paint.setShader(fill);
            }
            super.onDraw(canvas);
        }
    }

    protected final TextView textView;
    protected String text = "";
    protected int textColor = Color.WHITE;
    protected float textAlpha = 1f;
    protected int fontId;
    /** Text size as a share of textScale, when textScale is set. */
    protected float relativeSize;
    protected int textScale;
    protected float textSizePx = DEFAULT_TEXT_SIZE;
    protected int textGravity = Gravity.LEFT;
    protected int alignment;
    protected Bitmap image;
    protected int imageId = -1;
    protected boolean stretched;
    protected int borderColor;
    protected int shadowColor = Color.BLACK;
    protected int shadowStyle;
    protected float shadowSpread;

    public LWTextView(Context context) {
        this(context, null);
    }

    public LWTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextLayer(context);
        // Without font padding the line box runs from ascent to descent, so the frame fits the
        // text tightly.
        textView.setIncludeFontPadding(false);
        // Own alignment, so the text does not inherit this view's (Gravity-valued) one.
        textView.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setGravity(textGravity);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        textView.setText(this.text);
        updateShader();
    }

    public String getText() {
        return text;
    }

    public void setTextColor(int color) {
        textColor = color;
        textView.setTextColor(color);
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextAlpha(float alpha) {
        textAlpha = Math.max(0f, Math.min(1f, alpha));
        textView.setAlpha(textAlpha);
    }

    public float getTextAlpha() {
        return textAlpha;
    }

    public void setFont(int typefaceId) {
        fontId = typefaceId;
        textView.setTypeface(TypefaceManager.getInstance(getContext()).getTypeface(typefaceId));
        updateShader();
    }

    public int getFont() {
        return fontId;
    }

    /** The width that a relative text size is a share of. */
    public void setTextScale(int scale) {
        textScale = scale;
        // With a share set, a new reference width resizes the text: 0.06 of 1080 is 64.8 px.
        // Without a share, the current size becomes one: 40 px of 800 is 0.05.
        if (relativeSize > 0) {
            applyTextSize(relativeSize * scale);
        } else if (scale > 0) {
            relativeSize = textSizePx / scale;
        }
    }

    /** The size as a share of the reference width, e.g. 0.06 of the stage width. */
    public void setTextSize(float ratio) {
        relativeSize = ratio;
        // Without a reference width the value is used directly as pixels.
        applyTextSize(textScale > 0 ? ratio * textScale : ratio);
    }

    public void setTextSizePx(float px) {
        // Kept in step so a later setTextScale keeps the text proportional; 0 when there is no
        // reference width.
        relativeSize = textScale > 0 ? px / textScale : 0;
        applyTextSize(px);
    }

    public float getRelativeSize() {
        return relativeSize;
    }

    protected void applyTextSize(float px) {
        // At least 1 px. The shadow offset and the image fill depend on the size, so both are
        // rebuilt.
        textSizePx = Math.max(1f, px);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        applyShadow();
        updateShader();
    }

    public void setTextGravity(int gravity) {
        textGravity = gravity;
        // A set alignment takes precedence over the gravity.
        textView.setGravity(alignment != 0 ? alignment : gravity);
    }

    /** The alignment of the lines (a horizontal Gravity); 0 follows the text gravity. */
    @Override
    public void setTextAlignment(int alignment) {
        this.alignment = alignment;
        // textView is still null while the superclass constructor runs, so any call made from
        // there is ignored.
        if (textView != null) {
            textView.setGravity(alignment != 0 ? alignment : textGravity);
        }
    }

    @Override
    public int getTextAlignment() {
        return alignment;
    }

    /** Fills the letters with the image (index is the image's place in the app's list). */
    public void setImage(Bitmap bitmap, boolean stretched, int index) {
        image = bitmap;
        this.stretched = stretched;
        // The index is kept only together with an image; without one it is -1.
        imageId = bitmap != null ? index : -1;
        updateShader();
    }

    public Bitmap getImage() {
        return image;
    }

    public int getImageId() {
        return imageId;
    }

    public boolean isStretched() {
        return stretched;
    }

    /** The image that fills the letters, as saved with the text. */
    public Bitmap getShaderImage() {
        return image;
    }

    protected void applyShadow() {
        // Style 0 clears any shadow set earlier.
        if (shadowStyle == 0) {
            textView.setShadowLayer(0, 0, 0, 0);
            return;
        }
        // 1 casts the shadow at 45 degrees (down right), 2 straight down.
        float offset = shadowSpread > 0 ? shadowSpread : textSizePx / 20;
        // The spread serves as both blur and offset; with no spread the blur is 1 px and the
        // offset is 1/20 of the size, e.g. 2 px for 40 px text.
        textView.setShadowLayer(Math.max(1f, shadowSpread), shadowStyle == 1 ? offset : 0, offset, shadowColor);
    }

    /** Builds the image fill for the text's size; before the first layout it waits for one. */
    void updateShader() {
        if (image == null) {
            textView.getPaint().setShader(null);
            textView.invalidate();
            return;
        }
        // A zero-sized text view gives no scale for the image, so the build waits for a layout
        // pass.
        if (textView.getWidth() == 0 || textView.getHeight() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new LWTextViewLayoutListener(this));
            return;
        }
        // Clamp when stretched, since the matrix makes the image cover the whole text; repeat when
        // tiled.
        BitmapShader shader = new BitmapShader(image, stretched ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT,
                stretched ? Shader.TileMode.CLAMP : Shader.TileMode.REPEAT);
        if (stretched) {
            Matrix matrix = new Matrix();
            // E.g. text 400x100 over a 200x200 image: scale 2 across and 0.5 down.
            matrix.setScale((float) textView.getWidth() / image.getWidth(), (float) textView.getHeight() / image.getHeight());
            shader.setLocalMatrix(matrix);
        }
        textView.getPaint().setShader(shader);
        textView.invalidate();
    }
}
