package com.yy.only;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.yy.only.activity.SplashActivity;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.activity.AdActivity;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.activity.PermissionActivity;
import com.yy.only.base.config.ConfigManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

import replacement.ReplacementServer;

/**
 * The app's start, with Robolectric as its host: the replacement server comes up, the
 * Application from the manifest starts, then the launcher activity, and each activity it leads
 * to, up to the main screen. Each activity shown is printed, and a PNG of its screen saved under
 * target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws IOException {
        // the native graphics library looks up its JNI classes (the NIO buffers among them) on first
        // use; from one of the app's background threads that lookup fails and aborts the process, so
        // the main thread uses it first
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        server = new ReplacementServer(0).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startsOnToTheMainScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        Intent next = nextStarted(splash);
        if (next != null && PermissionActivity.class.getName().equals(next.getComponent().getClassName())) {
            // first start: the app explains and asks for its permissions, and the user allows them
            PermissionActivity ask = (PermissionActivity) show(
                    Robolectric.buildActivity(PermissionActivity.class, next).setup().get());
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_text).performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
            shadowOf(ask).getNextStartedActivity(); // the system's permission dialog
            shadowOf(ask.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(splash).receiveResult(next, shadowOf(ask).getResultCode(), shadowOf(ask).getResultIntent());
            // as on a device, the config (ads on) comes from loopback within the splash's second
            for (int wait = 0; wait < 100 && !ConfigManager.getInstance().isAdEnable(); wait++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            next = nextStarted(splash);
        }
        // the splash ad answers "no ad"; a new user is shown the server's app ad and goes on
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AdActivity> adScreen = Robolectric.buildActivity(AdActivity.class, next).setup();
        AdActivity ad = (AdActivity) show(adScreen.get());
        ad.findViewById(R.id.btn_download_app).performClick();
        next = nextStarted(ad);
        assertEquals(MyActivity.class.getName(), next.getComponent().getClassName());
        adScreen.pause();
        Activity main = show(Robolectric.buildActivity(MyActivity.class, next).setup().get());
        // the finished ad screen goes only after the main screen took over, which stays current
        adScreen.stop().destroy();
        assertSame(main, BaseApplication.getInstance().getCurrentActivity());
    }

    private static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent next = null;
        for (int wait = 0; wait < 20 && next == null; wait++) {
            Thread.sleep(100); // the app's requests answer in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private static Activity show(Activity activity) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("showed " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }
}
