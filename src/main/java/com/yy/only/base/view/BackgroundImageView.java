package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The stage background: its drawable fills the whole view; while the background is in focus a
 * frame is drawn round it.
 */
public class BackgroundImageView extends View {

    private Drawable image;
    private boolean showFocus;
    private final Paint focusPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BackgroundImageView(Context context) {
        this(context, null);
    }

    public BackgroundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusPaint.setStyle(Paint.Style.STROKE);
        focusPaint.setColor(Color.rgb(0x3D, 0x8A, 0xF7));
        focusPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setImage(Drawable drawable) {
        image = drawable;
        invalidate();
    }

    public void setShowFocus(boolean focus) {
        showFocus = focus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            // Bounds are set on every draw so the drawable follows size changes and always spans
            // the whole view.
            image.setBounds(0, 0, getWidth(), getHeight());
            image.draw(canvas);
        }
        if (showFocus) {
            // The stroke is centred on the rectangle. Insetting by half its width keeps the whole
            // 4 dp line inside the view instead of half of it being clipped.
            float inset = focusPaint.getStrokeWidth() / 2;
            canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, focusPaint);
        }
    }
}
