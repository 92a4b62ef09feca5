package com.yy.only.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The settings tests' way through the screens, with the replacement server up for each test. */
class Screens extends ExternalResource {
    /**
     * A new server runs for each test, and it stops when the test ends.
     */
    private ReplacementServer server;

    @Override
    protected void before() throws Throwable {
        // Port 0 lets the server take any free port, so tests never clash over a fixed one. Read
        // the chosen address with address().
        server = new ReplacementServer(0).start();
        // All four server settings point at this test's server and are set before any screen
        // opens.
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    static LockSettingActivity settings() {
        return open(LockSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), LockSettingActivity.class));
    }

    /**
     * index is the child position in the container's LinearLayout. An index out of range gives
     * null.
     */
    static View row(Activity activity, int container, int index) {
        return ((LinearLayout) activity.findViewById(container)).getChildAt(index);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted during create and resume, so the returned screen has finished
        // starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The looper idles first so that a start posted to it gets recorded. Comparing the class
        // name makes a wrong screen fail here, not later as a cast error.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Waits up to 20 s for the app's background threads, running the main looper between polls. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 100 polls × 200 ms = 20 s. If the condition still fails after that, the final assert
        // fails the test.
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The component gets the name packageName + ".Main" and a MAIN/LAUNCHER filter, so queries for
     * launchable apps find the package.
     */
    static void installLaunchable(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, launcher);
    }
}
