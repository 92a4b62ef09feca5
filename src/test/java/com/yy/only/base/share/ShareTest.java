package com.yy.only.base.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import com.yy.only.base.R;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.utils.StoragePaths;

import org.junit.After;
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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {
    private ReplacementServer server;

    @Before
    public void startServer() throws Exception {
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
    public void sharesAThemeToWeChat() throws Exception {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        install(main, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        GridView themes = null;
        for (int wait = 0; wait < 20 && themes == null; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            themes = findThemes(layout(main));
        }
        themes.performItemClick(themes.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View pager = main.getSupportFragmentManager().findFragmentByTag("THEME_VIEW_PAGER_FRAGMENT_TAG").getView();
        pager.findViewById(R.id.btn_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sp_wechat_btn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatShareActivity.class.getName(), share.getComponent().getClassName());

        // WeChat is installed: the share image, made from the theme's snapshot, goes to its chat screen
        Intent sent = shadowOf(Robolectric.buildActivity(WeChatShareActivity.class, share).setup().get())
                .getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(576, sharedImage(sent).getWidth());
    }

    private static Bitmap sharedImage(Intent sent) {
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.yy.only.provider", uri.getAuthority());
        return BitmapFactory.decodeFile(StoragePaths.getImageCacheDir() + uri.getLastPathSegment());
    }

    private static void install(Activity activity, String packageName, String className) {
        ActivityInfo target = new ActivityInfo();
        target.packageName = packageName;
        target.name = className;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(target);
    }

    private static View layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return decor;
    }

    private static GridView findThemes(View v) {
        if (v instanceof GridView && ((GridView) v).getChildCount() > 0
                && ((GridView) v).getChildAt(0).findViewById(R.id.image) != null) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView r = findThemes(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
