package com.yy.only.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.only.base.R;
import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.utils.PasswordUtils2;
import com.yy.only.base.wallpaper.WallpaperPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The view library's own rules, with the views inflated from the app's layouts as its screens do. */
@RunWith(RobolectricTestRunner.class)
public class ViewLibraryTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger from (x0, y0) to (x1, y1) in steps of 16 ms, on the view's own coordinates. */
    private static void drag(View view, float x0, float y0, float x1, float y1, int steps) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            idle(16);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        if (steps > 0) { // held still before lifting, so that nothing flings
            idle(300);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        idle(16);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void tap(View view, float x, float y) {
        drag(view, x, y, x, y, 0);
    }

    private static void tapChild(ViewGroup parent, View child) {
        tap(parent, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    /** As the DIY editor's colour menus: the bar in a menu of simple_menu_view_height, the basic palette. */
    @Test
    public void colorBarLaysOutSquareCirclesAndPicksTheTappedColourAlsoAfterScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menu = LayoutInflater.from(activity).inflate(R.layout.menu_view_color_selector, null);
        FrameLayout host = new FrameLayout(activity);
        host.addView(menu, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                activity.getResources().getDimensionPixelSize(R.dimen.simple_menu_view_height)));
        activity.setContentView(host);
        ColorSelectorBar bar = (ColorSelectorBar) menu.findViewById(R.id.color_selector_bar);
        bar.setColors(WallpaperPalette.PALETTE_BASIC);
        final List<Integer> picked = new ArrayList<>();
        bar.setOnColorSelectedListener(new ColorSelectorBar.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                picked.add(color);
            }
        });
        bar.setSelectedColor(WallpaperPalette.PALETTE_BASIC[2]);
        idle(0);

        assertTrue(bar.getHeight() > 20);
        View first = bar.getChildAt(0);
        assertEquals(bar.getHeight(), first.getHeight());
        assertEquals(first.getHeight(), first.getWidth());
        assertEquals(first.getRight(), bar.getChildAt(1).getLeft());
        assertTrue(bar.getChildAt(2).isActivated());

        tapChild(bar, bar.getChildAt(1));
        assertEquals(Integer.valueOf(WallpaperPalette.PALETTE_BASIC[1]), picked.get(0));
        assertTrue(bar.getChildAt(1).isActivated());
        assertFalse(bar.getChildAt(2).isActivated());

        // dragged left by three and a half items, then the first item wholly in view is tapped
        float y = bar.getHeight() / 2f;
        drag(bar, bar.getWidth() - 10, y, bar.getWidth() - 10 - first.getWidth() * 3.5f, y, 10);
        idle(2000);
        int firstPosition = bar.getFirstVisiblePosition();
        assertTrue(firstPosition >= 3);
        tapChild(bar, bar.getChildAt(1));
        assertEquals(Integer.valueOf(WallpaperPalette.PALETTE_BASIC[firstPosition + 1]), picked.get(1));
    }
}
