package com.yy.only.base.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.R;
import com.yy.only.base.activity.editionflow.PasswordSetupFlow;
import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.PatternLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockElement;
import com.yy.only.base.manager.ElementManager;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.LockScreenWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each unlock style, set up as the lock editor sets it (the element saved by ElementManager, the
 * password entered twice through PasswordSetupFlow), then shown by LockScreenWindow, which unlocks
 * on the right input and refuses a wrong one.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUnlockTest {
    /**
     * Records the window's callbacks. The multi-style tests clear it for each style.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void applyATheme() {
        // The activity that every lock, stage and window in this test is built on.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the system's sticky battery state, as a device always has it
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // showLockScreen builds the window for whichever theme is applied, so this one.
        ThemeManager.applyTheme("theme-under-test");
    }

    @Test
    public void textPasswordLockUnlocksOnTheRightDigitsOnly() throws InterruptedException {
        // Selector 144 is saved with type 36 in setUp.
        TextPasswordLockElement editing = new TextPasswordLockElement(activity, 144);
        setUp(activity, editing, 36, 144);
        // The setup flow takes the password twice; both entries must match.
        for (int round = 0; round < 2; round++) {
            // Keys at child indices 1, 2, 3 and 4 enter the password that the later "1234"
            // submission matches.
            press(editing.getLayout().getLockView(), 1, 2, 3, 4);
        }

        // the lock screen builds the saved lock; what it enters goes through the paged lock to
        // the window, which compares it with the saved password
        LockElement lock = showLockScreen(activity);
        assertTrue(lock instanceof TextPasswordLockElement);
        // A wrong password must add no event.
        lock.listener.onPasswordSubmitted("4321");
        assertEquals(0, events.size());
        lock.listener.onPasswordSubmitted("1234");
        assertEquals("unlocked", events.get(0));
    }

    /** The sticker pattern (128), and the picture pattern (64) whose keys are cut to circles. */
    @Test
    public void patternLockUnlocksOnTheDrawnPatternOnly() throws InterruptedException {
        // Each selector runs a full save, setup and unlock. events is cleared so each run's unlock
        // lands at index 0.
        for (int selector : new int[] {128, 64}) {
            events.clear();
            PatternLockElement editing = new PatternLockElement(activity, selector);
            setUp(activity, editing, 32, selector);
            for (int round = 0; round < 2; round++) {
                // Cells are numbered 0 to 8 row by row: this runs along the top row, then down the
                // right column.
                draw(editing.getPatternView(), 0, 1, 2, 5, 8);
            }

            PatternLockElement lock = (PatternLockElement) showLockScreen(activity);
            draw(lock.getPatternView(), 0, 3, 6, 7);
            assertEquals(0, events.size());
            draw(lock.getPatternView(), 0, 1, 2, 5, 8);
            assertEquals("unlocked", events.get(0));
        }
    }

    /** The sticker password (148), and the image lock (74) whose keys are cut to circles. */
    @Test
    public void imagePasswordLockUnlocksOnTheTappedImagesOnly() throws InterruptedException {
        for (int selector : new int[] {148, 74}) {
            events.clear();
            ImagePasswordLockElement editing = new ImagePasswordLockElement(activity, selector);
            setUp(activity, editing, 37, selector);
            for (int round = 0; round < 2; round++) {
                press(editing.getLayout().getLockView(), 3, 1, 4, 1);
            }

            ImagePasswordLockElement lock = (ImagePasswordLockElement) showLockScreen(activity);
            // Only the last image differs from the set password.
            press(lock.getLayout().getLockView(), 3, 1, 4, 2);
            assertEquals(0, events.size());
            press(lock.getLayout().getLockView(), 3, 1, 4, 1);
            assertEquals("unlocked", events.get(0));
        }
    }

    /** A finger down on the first cell, moving over each next one, then up. */
    private void draw(View view, int... cells) {
        // Before any layout the width is 0. Measuring at exactly 1080 wide with an unspecified
        // height lets the view pick its own height.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // the grid as PatternLockView lays it out: cells 2r wide, r a tenth of the width
        int w = view.getWidth();
        // For w = 1080: round(1080 × 0.2083 / 2) = 112, so cells are 224 wide.
        int r = Math.round(w * 0.2083f / 2);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // For w = 1080: 130 + 112 + column × (224 + 72) gives centres at x = 242, 538 and 834.
            float x = Math.round(w * 0.12f) + r + cells[i] % 3 * (2 * r + Math.round(w * 0.067f));
            // For w = 1080: 112 + row × (224 + 36) gives centres at y = 112, 372 and 632.
            float y = r + cells[i] / 3 * (2 * r + Math.round(2 * r * 0.16f));
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Each event comes 20 ms after the previous one. The first is a down, and the rest are
            // moves over each next cell.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, action, x, y, 0));
            if (i == cells.length - 1) {
                // The up at the last cell ends the pattern.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(View keys, int... digits) {
        for (int digit : digits) {
            ((ViewGroup) keys).getChildAt(digit).performClick();
        }
        // Runs the work the key clicks posted before the caller checks the outcome.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void setUp(Activity activity, LockElement editing, int type, int selector)
            throws InterruptedException {
        // The element is added while the stage is in state 0, and the password flow begins in
        // state 2.
        Stage document = new Stage(activity, 1080, 1920);
        document.setState(0);
        document.addElement(editing);
        final List<Object> saved = new ArrayList<>();
        // The save completes through the callback. It is polled up to 100 × 50 ms = 5 s, and the
        // assert fails if it never came.
        ElementManager.getInstance().saveElementAsync(type, selector, editing, saved::add);
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(saved.isEmpty());
        document.setState(2);
        // Starts the flow; the caller then enters the password twice.
        new PasswordSetupFlow(activity, editing, selector).begin();
    }

    private LockElement showLockScreen(Activity activity) {
        LockScreenWindow window = new LockScreenWindow(activity, ThemeManager.getAppliedThemeId(),
                new LockScreenWindow.Callback() {
                    @Override
                    public void onUnlocked() {
                        events.add("unlocked");
                    }

                    @Override
                    public void onPasswordReset() {
                    }
                });
        // Idling after showWindow lets the stage fill with the saved elements.
        window.showWindow();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup stage = window.getPanelView().findViewById(R.id.lock_screen_stage_view);
        for (int i = 0; i < stage.getChildCount(); i++) {
            // Every stage child is cast to ElementView, so any other view on the stage would throw
            // here.
            BaseDiyElement element = ((ElementView) stage.getChildAt(i)).getElement();
            if (element instanceof PagedElement) {
                // The lock is the main element of the paged element, and that is where input
                // reaches the window.
                return ((PagedElement) element).mainElement;
            }
        }
        throw new AssertionError("no lock on the lock screen");
    }
}
