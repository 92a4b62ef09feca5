/*
 * Animates a liquid level inside a circle. A wave path filled up to progress percent of the height
 * is clipped to a translucent circle in an offscreen bitmap, and the number and a percent sign are
 * drawn on top. Each onDraw advances the wave's phase and schedules the next frame 10 ms later, so
 * the view keeps redrawing for as long as it is drawn.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class WaveLoadingView extends View {

    private int viewHeight;//视图高度
    private int viewWidth;//视图宽度
    private int waveY;
    private int phase;//相位
    private boolean phaseIncreasing;
    private Path wavePath;//波浪path
    private final Paint circlePaint;
    private Paint wavePaint = new Paint();
    private Bitmap buffer;
    private Canvas bufferCanvas;
    private int progress;//当前进度
    private PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);//波浪侦与圆形画布进行取交集运算
    private Paint textPaint;

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setStrokeWidth(10.0f);
        wavePath = new Path();
        wavePaint.setAntiAlias(true);// 设置画笔为抗锯齿
        wavePaint.setColor(Color.parseColor("#885594fd"));// 设置画笔颜色

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);// 设置画笔为抗锯齿
        circlePaint.setColor(Color.parseColor("#20000000"));// 设置画笔颜色

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
    }

    public WaveLoadingView(Context context) {
        this(context, null);
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only exact sizes are taken; under other modes the previous width or height, 0 at first,
        // is kept.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = width;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = height;
        }
        waveY = viewHeight;//波浪的高度最初位于底端
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // buffer is created only for a non-zero size, and onDraw draws into it.
        if (w == 0 || h == 0) return;
        buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bufferCanvas = new Canvas(buffer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // phase bounces between about -1 and 51: once above 50 it counts down, and once below 0 it
        // counts up.
        if (phase > 50) {
            phaseIncreasing = true;
        } else if (phase < 0) {
            phaseIncreasing = false;
        }
        if (phaseIncreasing) {
            phase--;
        } else {
            phase++;
        }
        wavePath.reset();//重置
        // Level line measured from the top: progress 25 on a 400 px tall view gives 300.
        waveY = (int) (viewHeight * (1 - progress / 100f));
        wavePath.moveTo(0, waveY);
        // Both control points sit at x = phase * 2 + 100, between about 98 and 202, one 50 px
        // below and one 50 px above the level. Moving phase therefore shifts the wave's crest
        // sideways.
        wavePath.cubicTo(phase * 2 + 100, waveY + 50, phase * 2 + 100, waveY - 50, viewWidth,
                waveY);
        wavePath.lineTo(viewWidth, viewHeight);
        wavePath.lineTo(0, viewHeight);
        wavePath.close();

        // 先清空 buffer 背景透明
        buffer.eraseColor(Color.parseColor("#00000000"));
        // 在画布上绘制圆
        bufferCanvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, circlePaint);
        // With SRC_IN the wave keeps only the pixels where the circle was already drawn, which
        // clips the fill to a circle of radius viewWidth / 2.
        wavePaint.setXfermode(xfermode);
        // 在画布上绘制波浪侦的path
        bufferCanvas.drawPath(wavePath, wavePaint);
        wavePaint.setXfermode(null);
        // 最后将buffer的图画出来
        canvas.drawBitmap(buffer, 0, 0, null);

        String text = "" + progress;
        textPaint.setTextSize(100);
        float textLenght = textPaint.measureText(text);
        // The number is centred horizontally at text size 100, with its baseline 15 px below the
        // centre; the percent sign follows at size 60, 50 px right of centre.
        canvas.drawText(text, viewWidth / 2 - textLenght / 2f, viewHeight / 2 + 15, textPaint);
        textPaint.setTextSize(60);
        canvas.drawText("%", viewWidth / 2 + 50, viewHeight / 2 - 20, textPaint);
        postInvalidateDelayed(10);
    }
}
