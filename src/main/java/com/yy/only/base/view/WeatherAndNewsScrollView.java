/*
 * Scrolls a weather header (R.id.weather_view) above a WebView given by setWebView, and keeps its
 * own scroll no larger than the header height. dispatchTouchEvent sorts each gesture into
 * direction: -1 undecided, 0 finger moving down, 1 moving up or still, 2 sideways near the
 * header's lower edge. onInterceptTouchEvent uses that to choose between scrolling itself and
 * leaving moves to the WebView. With scrolling disabled, these overrides fall back to plain
 * ScrollView behaviour.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

public class WeatherAndNewsScrollView extends ScrollView {

    private WeatherView weatherView;
    private WebView webView;
    private float downY;
    private float downX;
    private int downScrollY;
    private boolean scrollEnabled = true;
    private int direction = -1;

    public WeatherAndNewsScrollView(Context context) {
        super(context);
    }

    public WeatherAndNewsScrollView(Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        weatherView = (WeatherView) findViewById(R.id.weather_view);
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // A sideways gesture is never taken, and its y is held at the down position.
        if (direction == 2) {
            ev.setLocation(ev.getX(), downY);
            return false;
        } else if (webView == null) {
            return super.onInterceptTouchEvent(ev);
        } else if (getScrollY() < (weatherView.getHeight()) - ScreenUtils.dpToPx(35)) {
            return super.onInterceptTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            return super.onInterceptTouchEvent(ev);
        } else if (direction == 0 && webView.getScrollY() == 0) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!scrollEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        float x = ev.getX();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = y;
            downX = x;
            downScrollY = getScrollY();
            direction = -1;
            ViewGroup p = (ViewGroup) getParent();
            // Each new touch lets the parent intercept again, undoing the block set by an earlier
            // sideways gesture.
            p.requestDisallowInterceptTouchEvent(false);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // y2 is y measured from the header's lower edge, the header being the weather height
            // plus 45dp. A mostly horizontal move within 40dp below that edge counts as sideways,
            // and the parent is then blocked from intercepting it.
            float y2 = y - (getHeaderHeight() - getScrollY());
            if (direction == -1
                    && Math.abs(x - downX) > Math.abs(y - downY)
                    && y2 > 0 && y2 < ScreenUtils.dpToPx(40)) {
                direction = 2;
                ViewGroup p = (ViewGroup) getParent();
                p.requestDisallowInterceptTouchEvent(true);
            } else if (direction != 2) {
                if (y <= downY) {
                    direction = 1;
                } else {
                    direction = 0;
                }
            }
        }
        int weatherHeight = weatherView.getHeight();
        // For a gesture that began with the header still partly visible, events stop being
        // dispatched once the header is fully scrolled off, so scrolling the WebView needs a new
        // touch.
        if (direction != 2 && downScrollY < weatherHeight && getScrollY() >= weatherHeight) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (!scrollEnabled) {
            return;
        }
        int dy = getScrollY();
        int weatherHeight = weatherView.getHeight();
        // Caps the scroll at the header height, so only the header scrolls away.
        if (dy > weatherHeight) {
            scrollTo(0, weatherHeight);
        }
    }

    public int getHeaderHeight() {
        return weatherView.getHeight() + ScreenUtils.dpToPx(45);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
