package com.yy.only.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.utils.StoragePaths;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;

import replacement.ReplacementServer;

/**
 * The share jobs from the main screen, one class each: the app keeps its server address and
 * storage paths in statics, which outlive a test's sandbox data, so each job gets its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class ShareScreenTest {
    /**
     * Static so one server serves every test of a class, and it is stopped once after the last
     * test.
     */
    private static ReplacementServer server;

    @Before
    public void startServer() throws IOException {
        // the main thread uses the native graphics library first (see AppStartTest)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        if (server == null) {
            // Port 0 lets the system pick a free port; address() gives the setting value used
            // below.
            server = new ReplacementServer(0).start();
        }
        // Set again before each test, as system properties can be changed between tests.
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the first item of the list on screen in its pager, and that page's share panel. */
    static Dialog openShareDialog(MyActivity main, String pagerTag) {
        GridView list = null;
        // Polls up to 20 × 500 ms = 10 s for a filled grid; if none appears, list stays null and
        // the click throws.
        for (int wait = 0; wait < 20 && list == null; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            list = findList(layout(main));
        }
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The share button is looked up in the pager fragment under pagerTag, after the 2 s the
        // item click had to open it.
        main.getSupportFragmentManager().findFragmentByTag(pagerTag).getView().findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    static Bitmap sharedImage(Intent sent) {
        // The image must come through the app's provider; its last path segment names the file in
        // the image cache directory.
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.yy.only.provider", uri.getAuthority());
        return BitmapFactory.decodeFile(StoragePaths.getImageCacheDir() + uri.getLastPathSegment());
    }

    static void install(Activity activity, String packageName, String className) {
        ActivityInfo target = new ActivityInfo();
        target.packageName = packageName;
        target.name = className;
        // Registered so that the share panel can find and start this target activity.
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(target);
    }

    static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact 1080 × 1920 measure and layout give the grids real children to click without a
        // display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    static GridView findList(View v) {
        // Only a grid whose first row holds an image view counts, so empty grids and other grids
        // are passed over.
        if (v instanceof GridView && ((GridView) v).getChildCount() > 0
                && ((GridView) v).getChildAt(0).findViewById(R.id.image) != null) {
            return (GridView) v;
        }
        // Depth-first, so the first matching grid in child order is returned.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
