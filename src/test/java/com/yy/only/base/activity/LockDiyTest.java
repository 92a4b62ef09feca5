package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.yy.only.base.R;
import com.yy.only.base.diy.element.lock.ImagePasswordLockElement;
import com.yy.only.base.diy.element.lock.TextPasswordLockView;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.PasswordUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lock editor as the password tab opens it: a text password set twice over and the unlock style kept; a sticker password's properties; the image and picture pattern locks. */
@RunWith(RobolectricTestRunner.class)
public class LockDiyTest {
    @Rule
    public Screens screens = new Screens();

    @Test(timeout = 120000)
    public void textPasswordIsConfirmedAndKeptForTheLockScreen() throws Exception {
        TextPasswordLockView keys = startPasswordEntry();
        type(keys, 1, 2, 3, 4);
        type(keys, 1, 2, 3, 5); // mismatch: refused, entry starts over
        // After the mismatched second entry nothing is saved, and the stored password stays empty.
        assertEquals("", PasswordUtils.loadPassword());
        type(keys, 1, 2, 3, 4);
        type(keys, 1, 2, 3, 4);
        assertEquals("1234", PasswordUtils.loadPassword());
        // A confirmed text password also records the lock element type and the selector type, 144
        // being the text password opened below.
        assertEquals(36, DiyLaunchUtils.getLockElementType());
        assertEquals(144, DiyLaunchUtils.getSelectorType());
    }

    @Test(timeout = 120000)
    public void textPasswordIsChanged() throws Exception {
        // This password is already set, and the new one replaces it after only two matching
        // entries.
        PasswordUtils.savePassword("1234");
        TextPasswordLockView keys = startPasswordEntry();
        type(keys, 5, 6, 7, 8);
        type(keys, 5, 6, 7, 8);
        assertEquals("5678", PasswordUtils.loadPassword());
    }

    @Test(timeout = 120000)
    public void stickerPasswordPropertiesResizeTheKeys() throws Exception {
        LockDiyActivity diy = openLockEditor(2); // lock type 148, the sticker password
        Screens.await(() -> diy.getStage().findElementByType(37) != null);
        ImagePasswordLockElement lock = (ImagePasswordLockElement) diy.getStage().findElementByType(37);
        Thread.sleep(600); // past the editor's double-click guard
        diy.findViewById(R.id.property_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SeekBar) diy.getMenuContainer().findViewById(R.id.seeker)).setProgress(50);
        assertEquals(0.5f, lock.getImageSizeRatio(), 0.001f);
    }

    @Test(timeout = 120000)
    public void imageLockAndPicturePatternOpenWithTheirKeys() throws Exception {
        // Each editor only has to show its lock element before the timeout.
        LockDiyActivity image = openLockEditor(3); // lock type 74, the image lock, keys cut to circles
        Screens.await(() -> image.getStage().findElementByType(37) != null);
        LockDiyActivity pattern = openLockEditor(5); // lock type 64, the pattern lock with picture
        Screens.await(() -> pattern.getStage().findElementByType(32) != null);
    }

    /** Opens the lock editor of the password tab's item at index (under the header row). */
    private static LockDiyActivity openLockEditor(int index) {
        MyActivity main = Screens.open(MyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        main.tabHost.setCurrentTabByTag("TAB_PASSWORD");
        shadowOf(Looper.getMainLooper()).idle();
        // This drops the activities started while the main screen came up, so follow() sees the
        // editor started by the tap.
        shadowOf(main).clearNextStartedActivities();
        GridView grid = main.findViewById(R.id.password_grid_view);
        // The header row takes the first getNumColumns() positions, so item index sits at that
        // count plus index.
        grid.performItemClick(null, grid.getNumColumns() + index, index);
        return Screens.follow(main, LockDiyActivity.class);
    }

    /** Opens the text lock editor from the password tab and presses its use button, which starts the entry. */
    private static TextPasswordLockView startPasswordEntry() throws Exception {
        LockDiyActivity diy = openLockEditor(1); // lock type 144, the text password
        // The editor builds its stage asynchronously, so this waits until the text lock view is in
        // the window.
        Screens.await(() -> find(diy.getWindow().getDecorView()) != null);
        Thread.sleep(600); // past the editor's double-click guard
        diy.findViewById(R.id.diy_use_btn).performClick();
        Screens.await(() -> diy.getStage().getState() == 2);
        return find(diy.getWindow().getDecorView());
    }

    private static void type(TextPasswordLockView keys, int... digits) {
        for (int digit : digits) {
            // The key for a digit is taken to be the child at that digit's index, so the key
            // view's child order must match the digits.
            keys.getChildAt(digit).performClick();
            // Each press is handled fully before the next, so a four-digit entry completes and is
            // judged in order.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * This is a depth-first search in child order that returns the first text lock view, or null
     * when the tree has none.
     */
    private static TextPasswordLockView find(View view) {
        if (view instanceof TextPasswordLockView) {
            return (TextPasswordLockView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextPasswordLockView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
