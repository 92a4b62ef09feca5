package com.yy.only.base.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.activity.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WallpaperShareTest extends ShareScreenTest {
    @Test
    public void sharesAWallpaperToQQ() {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        install(main, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        ((TabHost) main.findViewById(R.id.fragment_tab_host)).setCurrentTabByTag("TAB_WALLPAPER");
        // The Qzone button, not a separate QQ one, is the one that leads to QQShareActivity.
        openShareDialog(main, "WALLPAPER_VIEW_PAGER_FRAGMENT_TAG").findViewById(R.id.sp_qzone_btn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(QQShareActivity.class.getName(), share.getComponent().getClassName());

        // QQ is installed: the share image, made from the wallpaper's picture, goes to it
        Intent sent = shadowOf(Robolectric.buildActivity(QQShareActivity.class, share).setup().get())
                .getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"),
                sent.getComponent());
        assertEquals(576, sharedImage(sent).getWidth());
    }
}
