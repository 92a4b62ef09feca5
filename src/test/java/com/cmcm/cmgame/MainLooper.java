package com.cmcm.cmgame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper (where the SDK's callbacks land) until done holds, for at most ten seconds. */
public final class MainLooper {
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            // Checked before each wait, so a condition that already holds returns at once without
            // idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep lets work on other threads post to the main looper before it is idled
            // again.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
