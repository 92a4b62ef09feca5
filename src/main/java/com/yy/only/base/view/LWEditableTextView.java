package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The text of the editor's text and slide-lock elements: the text view with the style that the
 * editor changes (outline, shadow, image fill) and resizing by the element's scale gesture.
 */
public class LWEditableTextView extends LWTextView {

    public LWEditableTextView(Context context) {
        super(context);
    }

    public LWEditableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The outline colour; 0 draws no outline. */
    public void setReserved(int color) {
        // 0 makes the text layer skip its outline pass; only drawing reads the colour, so an
        // invalidate is enough.
        borderColor = color;
        textView.invalidate();
    }

    public int getReserved() {
        return borderColor;
    }

    public void setShadowColor(int color) {
        shadowColor = color;
        applyShadow();
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /** 0 no shadow, 1 a shadow at 45 degrees, 2 a shadow straight down. */
    public void setShadowStyle(int style) {
        shadowStyle = style;
        applyShadow();
    }

    public int getShadowStyle() {
        return shadowStyle;
    }

    public void setShadowSpread(float spread) {
        // Negative spreads count as 0, which applyShadow turns into an offset derived from the
        // text size.
        shadowSpread = Math.max(0, spread);
        applyShadow();
    }

    public float getShadowSpread() {
        return shadowSpread;
    }

    /** Back to the plain colour fill. */
    public void refresh() {
        // Only the image fill is removed; the outline and shadow stay.
        setImage(null, false, -1);
    }

    /** Clears the outline, the shadow and the image fill. */
    public void resetStyle() {
        borderColor = 0;
        shadowStyle = 0;
        shadowSpread = 0;
        // Back to black, the same default a new text view has.
        shadowColor = Color.BLACK;
        applyShadow();
        textView.invalidate();
        setImage(null, false, -1);
    }

    /**
     * Resizes the text by the gesture's scale (the larger of the two); false when the size would
     * not change.
     */
    public boolean fitTextSize(float horizontalScale, float verticalScale) {
        // E.g. scales 1.2 and 0.9 give 1.2; a scale of 1 or below 0 changes nothing.
        float scale = Math.max(horizontalScale, verticalScale);
        if (scale <= 0 || scale == 1f) {
            return false;
        }
        // With a reference width the share is scaled, so the text stays in step with the stage;
        // otherwise the pixel size is scaled.
        if (textScale > 0 && relativeSize > 0) {
            setTextSize(relativeSize * scale);
        } else {
            setTextSizePx(textSizePx * scale);
        }
        return true;
    }
}
