package com.yy.only.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.daimajia.swipe.SwipeLayout;
import com.yy.only.base.R;
import com.yy.only.base.activity.SecureQuetionActivity;
import com.yy.only.base.diy.NotificationArea;
import com.yy.only.base.notification.NotificationItem;
import com.yy.only.base.notification.NotificationManagerHelper;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.wallpaper.WallpaperPalette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The view library's own rules, with the views inflated from the app's layouts as its screens do. */
@RunWith(RobolectricTestRunner.class)
public class ViewLibraryTest {

    private static void idle(long millis) {
        // idleFor moves the paused main looper's clock on, so animations and delayed messages due
        // within millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger from (x0, y0) to (x1, y1) in steps of 16 ms, on the view's own coordinates. */
    private static void drag(View view, float x0, float y0, float x1, float y1, int steps) {
        // Every event carries this down time as its gesture start. Event times come from the clock
        // that idle moves forward.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            idle(16);
            // Since i runs up to steps, the last move lands exactly on (x1, y1).
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps, 0));
        }
        // With steps 0 (a tap) no move is sent at all, so the gesture stays a click.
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
        // The child's centre is given in the parent's coordinates, so the parent routes the touch
        // as a real one would be routed.
        tap(parent, (child.getLeft() + child.getRight()) / 2f, (child.getTop() + child.getBottom()) / 2f);
    }

    /** As the DIY editor's colour menus: the bar in a menu of simple_menu_view_height, the basic palette. */
    @Test
    public void colorBarLaysOutSquareCirclesAndPicksTheTappedColourAlsoAfterScrolling() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View menu = LayoutInflater.from(activity).inflate(R.layout.menu_view_color_selector, null);
        FrameLayout host = new FrameLayout(activity);
        // The menu gets the editor's menu height, so the bar's height, and with it the circle
        // size, is the real one.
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
        // Runs the pending layout, so the children exist and have sizes before they are measured.
        idle(0);

        assertTrue(bar.getHeight() > 20);
        View first = bar.getChildAt(0);
        assertEquals(bar.getHeight(), first.getHeight());
        assertEquals(first.getHeight(), first.getWidth());
        // The circles sit edge to edge, with no gap between them.
        assertEquals(first.getRight(), bar.getChildAt(1).getLeft());
        assertTrue(bar.getChildAt(2).isActivated());

        tapChild(bar, bar.getChildAt(1));
        assertEquals(Integer.valueOf(WallpaperPalette.PALETTE_BASIC[1]), picked.get(0));
        assertTrue(bar.getChildAt(1).isActivated());
        assertFalse(bar.getChildAt(2).isActivated());

        // dragged left by three and a half items, then the first item wholly in view is tapped
        float y = bar.getHeight() / 2f;
        // The drag starts 10 px inside the right edge and moves 3.5 item widths left in 10 steps.
        // The hold in drag keeps the bar from flinging.
        drag(bar, bar.getWidth() - 10, y, bar.getWidth() - 10 - first.getWidth() * 3.5f, y, 10);
        // 2000 ms lets any settling scroll finish before positions are read.
        idle(2000);
        int firstPosition = bar.getFirstVisiblePosition();
        assertTrue(firstPosition >= 3);
        // Child 0 may be only partly in view, so child 1 is the first item wholly shown, at
        // adapter position firstPosition + 1.
        tapChild(bar, bar.getChildAt(1));
        assertEquals(Integer.valueOf(WallpaperPalette.PALETTE_BASIC[firstPosition + 1]), picked.get(1));
    }

    /** Draws the window, as a frame would: scrolling views move on in computeScroll. */
    private static void frames(Activity activity, int count) {
        View decor = activity.getWindow().getDecorView();
        // Needs the decor already laid out, since createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            // Each frame is 100 ms, so a count of 5 covers half a second of scrolling.
            idle(100);
            decor.draw(new Canvas(bitmap));
        }
    }

    /** A tap on the spinner's upper (-1) or lower (+1) item, and the frames of its turn. */
    private static void turn(Activity activity, View spinner, int step) {
        // step +1 taps at 5/6 of the height, -1 at 1/6. For a 600 px spinner that is y = 500 or y
        // = 100.
        tap(spinner, spinner.getWidth() / 2f, spinner.getHeight() * (step > 0 ? 5 : 1) / 6f);
        frames(activity, 5);
    }

    /** The security question's birthday, picked on the screen's date picker, within the picker's limits. */
    @Test
    public void datePickerTurnsWithinItsLimitsAndGivesTheSecurityAnswer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecureQuetionActivity.class)
                .putExtra("TYPE", "TYPE_SET_PASSWORD");
        Activity activity = Robolectric.buildActivity(SecureQuetionActivity.class, intent).setup().get();
        idle(0);
        DatePicker picker = (DatePicker) activity.findViewById(R.id.datepicker);
        ViewGroup spinners = picker;
        // The month and day spinners are the picker's children 1 and 2.
        View month = spinners.getChildAt(1), day = spinners.getChildAt(2);
        turn(activity, day, 1); // 2000-01-02
        turn(activity, month, -1); // January back to December, of the year before
        // getMonth is zero-based, hence the + 1. Ints concatenate unpadded, giving "2" rather than
        // "02".
        assertEquals("1999-12-2", picker.getYear() + "-" + (picker.getMonth() + 1) + "-" + picker.getDayOfMonth());

        // at the lower limit the day and month stop instead of wrapping back into 1899
        picker.initDate(1900, 0, 1, null);
        turn(activity, day, -1);
        turn(activity, month, -1);
        assertEquals(1900, picker.getYear());
        assertEquals(0, picker.getMonth());
        assertEquals(1, picker.getDayOfMonth());
    }

    /** The lock screen's weather and news page, inflated as the page does: pulled past its header, it refreshes. */
    @Test
    public void pullToRefreshRefreshesOnlyWhenPulledPastItsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PullToRefreshView pull = (PullToRefreshView) LayoutInflater.from(activity)
                .inflate(R.layout.new_weather_and_news_layout, null);
        activity.setContentView(pull);
        final List<String> refreshes = new ArrayList<>();
        pull.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderPrepareRefresh(PullToRefreshView view) {
                refreshes.add("prepare");
            }

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                refreshes.add("refresh");
            }
        });
        idle(0);
        // The header is 56 dp, converted to pixels. At density 2 that is 112 px.
        float x = pull.getWidth() / 2f, header = 56 * activity.getResources().getDisplayMetrics().density;
        drag(pull, x, 100, x, 100 + header, 5); // half the header's height out: springs back
        assertFalse(pull.isRefreshing());
        assertTrue(refreshes.isEmpty());
        // Pulled three header heights, well past the header. Both listener calls arrive, prepare
        // first.
        drag(pull, x, 100, x, 100 + header * 3, 5);
        assertTrue(pull.isRefreshing());
        assertEquals(Arrays.asList("prepare", "refresh"), refreshes);
    }

    /** A notification on the lock screen's notification area, swiped away to the left, is removed. */
    @Test
    public void notificationRowSwipedPastAThirdIsRemovedAndOneSwipedLessSpringsBack() {
        // Stored before the area is built, naming the package posted below.
        PreferenceHelper.putString("PREFS_KEY_NOTIFICATION_APP_LIST_JSON", "[\"com.example.chat\"]");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationArea area = new NotificationArea(activity);
        activity.setContentView(area.getElementView());
        Notification notification = new Notification.Builder(activity, "chat").setContentTitle("Ann")
                .setContentText("Lunch at noon?").setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        NotificationManagerHelper.getInstance().addNotification(new NotificationItem(new StatusBarNotification(
                "com.example.chat", "com.example.chat", 7, null, 0, 0, notification, Process.myUserHandle(),
                null, System.currentTimeMillis())));
        // One frame lets the list lay out its row before the row is read.
        frames(activity, 1);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notification_list);
        SwipeLayout row = (SwipeLayout) list.getChildAt(0);
        float y = row.getHeight() / 2f, width = row.getWidth();

        // From 0.6 to 0.4 of the width is a fifth, under a third, so the row springs back closed
        // and stays in the list.
        drag(row, width * 0.6f, y, width * 0.4f, y, 5);
        frames(activity, 5);
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
        assertEquals(1, list.getAdapter().getItemCount());

        // From 0.8 to 0.2 is three fifths, past a third, so the row is removed from the adapter.
        drag(row, width * 0.8f, y, width * 0.2f, y, 5);
        frames(activity, 5);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A theme tile of the theme lists, made as their adapters make it: 9:16, its height from
     * the column's width, the thumbnail filling it. */
    @Test
    public void themeTileTakesItsHeightFromItsWidth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(activity);
        FitScaleFrameLayout tile = (FitScaleFrameLayout) LayoutInflater.from(activity)
                .inflate(R.layout.theme_list_item_layout, grid, false);
        tile.setFitMode(1);
        tile.setAspectRatio(9, 16);
        // The width is exactly 360 and the height unconstrained, so the height comes from the
        // ratio: 360 * 16 / 9 = 640.
        tile.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(640, tile.getMeasuredHeight());
        View thumbnail = tile.findViewById(R.id.image); // fills the tile
        assertEquals(360, thumbnail.getMeasuredWidth());
        assertEquals(640, thumbnail.getMeasuredHeight());
    }
}
