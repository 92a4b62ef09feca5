package com.yy.only.base.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;

import com.yy.only.base.R;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.DiyTextActivity;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.view.hlistview.widget.HListView;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.manager.ThemeManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import replacement.ReplacementServer;

/** The DIY editor, opened from the main screen's "new theme" button as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyEditorTest {
    private ReplacementServer server;
    private MyActivity main;

    @Before
    public void startServer() throws IOException {
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        first.compress(Bitmap.CompressFormat.PNG, 100, new java.io.ByteArrayOutputStream());
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        server = new ReplacementServer(0).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private DiyActivity openEditor() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        idle(300);
        shadowOf(main).getNextStartedActivity();
        main.findViewById(R.id.btn_new_theme).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(DiyActivity.class.getName(), open.getComponent().getClassName());
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, open).setup().get();
        idle(1000);
        return diy;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the app's background work, idling the main looper between looks. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 100 && !done.getAsBoolean(); wait++) {
            Thread.sleep(50);
            idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Hands the editor the result of the screen it started, as the system would. */
    private static void answer(DiyActivity diy, android.app.Activity opened) {
        Intent started = shadowOf(diy).getNextStartedActivityForResult().intent;
        shadowOf(diy).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        idle(100);
    }

    @Test
    public void addsATextElementAndEditsItsText() {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.text_menu_item).performClick();
        Intent edit = shadowOf(diy).peekNextStartedActivityForResult().intent;
        DiyTextActivity text = Robolectric.buildActivity(DiyTextActivity.class, edit).setup().get();
        EditText input = findFirst(text.getWindow().getDecorView(), EditText.class);
        input.setText("Hello lock");
        text.findViewById(R.id.apply).performClick();
        answer(diy, text);
        TextElement element = (TextElement) diy.getStage().findElementByType(2);
        assertEquals("Hello lock", element.getText());
        // the new text opens its style panel: the first swatch of the colour tab fills the text
        // (Robolectric's TabHost makes the shown tab's content when asked for it)
        View colourTab = findFirst(diy.getMenuContainer(), TabHost.class).getCurrentView();
        HListView swatches = findFirst(colourTab, HListView.class);
        swatches.performItemClick(null, 0, 0);
        assertEquals(WallpaperPalette.PALETTE_BASIC[0], element.getTextFillColor());
    }

    static void dump(View v, String ind) {
        System.out.println("DBG " + ind + v + " " + v.getVisibility());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesTheThemeWhichListsUnderMyOriginalThemesAndApplies() throws InterruptedException {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.diy_use_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(0).performClick(); // apply to the lock screen
        await(diy::isFinishing);
        String themeId = shadowOf(diy).getResultIntent().getStringExtra("KEY_THEME_ID");
        assertEquals(themeId, ThemeManager.getAppliedThemeId());
        idle(100);
        assertTrue(AccountManager.getInstance().getThemeSync().containsTheme(themeId));
    }
}
