package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A download progress bar: the part done (0 to 100) filled over a faint track.
 */
public class ProgressView extends View {

    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 so the fill never runs past the track or backwards; 130 draws full and
        // -5 draws empty.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    /** A thin strip, 3dp high, where the layout leaves the height to the view. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 3dp in pixels, e.g. 9px at density 3.0; resolveSize keeps an exact height or a smaller
        // at-most limit from the layout.
        int strip = Math.round(3 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(strip, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is drawn first at alpha 60 of 255, then the fill is drawn over it.
        paint.setColor(Color.argb(60, 255, 255, 255));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x3D, 0x8A, 0xF7));
        // Float division keeps partial progress; 45 on a 1080px-wide view fills to 486px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
