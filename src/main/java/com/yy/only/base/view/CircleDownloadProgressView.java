package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round download button: a ring filled as the download progresses, with a download arrow while
 * idle, a pause sign while it runs and a play sign while it is paused. Taps go to the listener.
 */
public class CircleDownloadProgressView extends View {

    public interface DownloadListener {
        void onDownloadStart(CircleDownloadProgressView view);

        void onDownloadPause(CircleDownloadProgressView view);

        void onDownloadResume(CircleDownloadProgressView view);
    }

    DownloadListener listener;
    /**
     * False shows the arrow. When true, showActiveIcon picks play (true) or pause (false).
     */
    boolean downloading;
    /** True while paused: the play sign shows. */
    boolean showActiveIcon;
    private int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleDownloadProgressView(Context context) {
        this(context, null);
    }

    public CircleDownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CircleDownloadClickListener(this));
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        invalidate();
    }

    public void setShowActiveIcon(boolean show) {
        showActiveIcon = show;
        invalidate();
    }

    /** 0 to 100. */
    public void setProgress(int progress) {
        // Clamped, so 150 draws a full ring and -5 an empty one.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The ring is a twelfth of the smaller side, at least 2 px: a 48 px view gets 4 px.
        float stroke = Math.max(2, size / 12);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the oval. Insetting by a whole stroke leaves half a stroke of
        // margin to the view edge.
        oval.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x3D, 0x8A, 0xF7));
        // Starts at the top (-90 degrees) and runs clockwise: progress 25 covers 90 degrees.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        float r = size / 5;
        if (!downloading) {
            canvas.drawRect(cx - stroke / 2, cy - r, cx + stroke / 2, cy + r / 2, paint);
            canvas.drawCircle(cx, cy + r, stroke, paint);
        } else if (showActiveIcon) {
            android.graphics.Path play = new android.graphics.Path();
            play.moveTo(cx - r / 2, cy - r);
            play.lineTo(cx + r, cy);
            play.lineTo(cx - r / 2, cy + r);
            play.close();
            canvas.drawPath(play, paint);
        } else {
            canvas.drawRect(cx - r / 2 - stroke / 2, cy - r, cx - r / 2 + stroke / 2, cy + r, paint);
            canvas.drawRect(cx + r / 2 - stroke / 2, cy - r, cx + r / 2 + stroke / 2, cy + r, paint);
        }
    }
}
