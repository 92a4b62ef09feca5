package com.yy.only.base.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.yy.only.base.R;
import com.yy.only.base.activity.MyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ThemeShareTest extends ShareScreenTest {
    @Test
    public void sharesAThemeToWeChat() throws Exception {
        MyActivity main = Robolectric.buildActivity(MyActivity.class).setup().get();
        install(main, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        openShareDialog(main, "THEME_VIEW_PAGER_FRAGMENT_TAG").findViewById(R.id.sp_wechat_btn).performClick();
        // Clicking the WeChat button stays in the app and starts WeChatShareActivity; that
        // activity is then built from this same intent to see what it sends on to WeChat.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(WeChatShareActivity.class.getName(), share.getComponent().getClassName());

        // WeChat is installed: the share image, made from the theme's snapshot, goes to its chat screen
        Intent sent = shadowOf(Robolectric.buildActivity(WeChatShareActivity.class, share).setup().get())
                .getNextStartedActivity();
        // This must match the package and activity installed above.
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"), sent.getComponent());
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(576, sharedImage(sent).getWidth());
    }
}
