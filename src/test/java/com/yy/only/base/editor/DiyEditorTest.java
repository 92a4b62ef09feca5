package com.yy.only.base.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.activity.AdjustPhotoActivity;
import com.yy.only.base.activity.DiyActivity;
import com.yy.only.base.activity.DiyTextActivity;
import com.yy.only.base.activity.MyActivity;
import com.yy.only.base.activity.ShapePhotoActivity;
import com.yy.only.base.diy.BaseDiyElement;
import com.yy.only.base.diy.TextElement;
import com.yy.only.base.diy.element.plugin.BatteryElement;
import com.yy.only.base.diy.element.plugin.HollowTextElement;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.theme.ThemeInstaller;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.StickyTypeManager;
import com.yy.only.base.utils.TypefaceManager;
import com.yy.only.base.view.ClearEditTextLayout;
import com.yy.only.base.view.ColorSelectorBar;
import com.yy.only.base.view.ListItemView;
import com.yy.only.base.view.TypefaceListView;
import com.yy.only.base.view.hlistview.widget.HListView;
import com.yy.only.base.wallpaper.WallpaperPalette;
import com.yy.only.diy.model.ThemePackageModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import replacement.ReplacementServer;

/** The DIY editor, opened from the main screen's "new theme" button as the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiyEditorTest {
    /** One server for the class: the app's singletons keep the address they first read. */
    private static ReplacementServer server;
    private MyActivity main;

    @Before
    public void startServer() throws IOException {
        // the native graphics library sets up its JNI class references on first use: the main
        // thread uses it first, as the app's background threads can't
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        first.compress(Bitmap.CompressFormat.PNG, 100, new java.io.ByteArrayOutputStream());
        first.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        if (server != null) {
            return;
        }
        server = new ReplacementServer(0).start();
        for (String setting : new String[] {"themes.server", "weather.server", "map.server", "cmgame.server"}) {
            System.setProperty(setting, server.address());
        }
    }

    private DiyActivity openEditor() {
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
        TextElement element = addText(diy, "Hello lock");
        assertEquals("Hello lock", element.getText());
        // the new text opens its style panel: the first swatch of the colour tab fills the text
        // (Robolectric's TabHost makes the shown tab's content when asked for it)
        View colourTab = findFirst(diy.getMenuContainer(), TabHost.class).getCurrentView();
        HListView swatches = findFirst(colourTab, HListView.class);
        swatches.performItemClick(null, 0, 0);
        assertEquals(WallpaperPalette.PALETTE_BASIC[0], element.getTextFillColor());
    }

    /** Adds a text element through the text menu and the text screen it opens. */
    private static TextElement addText(DiyActivity diy, String words) {
        diy.findViewById(R.id.text_menu_item).performClick();
        typeText(diy, words);
        return (TextElement) diy.getStage().findElementByType(2);
    }

    /** Types the words on the text screen that the editor opened, and applies them. */
    private static void typeText(DiyActivity diy, String words) {
        Intent edit = shadowOf(diy).peekNextStartedActivityForResult().intent;
        DiyTextActivity text = Robolectric.buildActivity(DiyTextActivity.class, edit).setup().get();
        findFirst(text.getWindow().getDecorView(), EditText.class).setText(words);
        text.findViewById(R.id.apply).performClick();
        answer(diy, text);
    }

    /** The element's button on the corner of that gravity. */
    private static View button(BaseDiyElement element, int gravity) {
        ViewGroup view = element.getElementView();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (((android.widget.FrameLayout.LayoutParams) view.getChildAt(i).getLayoutParams()).gravity == gravity) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void picksADownloadedFontForAText() throws InterruptedException {
        DiyActivity diy = openEditor();
        TextElement element = addText(diy, "Hello lock");
        TabHost tabs = findFirst(diy.getMenuContainer(), TabHost.class);
        tabs.setCurrentTab(1); // the font tab
        ((ViewGroup) tabs.findViewById(android.R.id.tabcontent)).addView(tabs.getCurrentView());
        TypefaceListView fonts = findFirst(tabs, TypefaceListView.class);
        await(() -> fonts.getChildCount() > 0); // the server's font list
        View font = fonts.getChildAt(0);
        font.performClick(); // downloads the font
        await(() -> TypefaceManager.getInstance(diy).isAvailable(501));
        font.performClick(); // picks it
        assertEquals(501, element.getTypefaceId());
        assertTrue(findFirst(element.getElementView(), TextView.class).getTypeface().isItalic()); // the oblique font
    }

    @Test
    public void pinchesATextLargerAndTurnsItVertical() {
        DiyActivity diy = openEditor();
        TextElement element = addText(diy, "Hi");
        TextView shown = findFirst(element.getElementView(), TextView.class);
        float size = shown.getTextSize();
        View view = element.getElementView();
        int x = view.getLeft() + view.getWidth() / 2, y = view.getTop() + view.getHeight() / 2;
        View stage = diy.getStage().getContainer();
        touch(stage, MotionEvent.ACTION_DOWN, x - 10, y);
        pinch(stage, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 10);
        for (int spread = 30; spread <= 60; spread += 30) {
            pinch(stage, MotionEvent.ACTION_MOVE, x, y, spread);
        }
        pinch(stage, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, x, y, 60);
        touch(stage, MotionEvent.ACTION_UP, x - 60, y);
        assertTrue(shown.getTextSize() > size);
        button(element, Gravity.BOTTOM | Gravity.LEFT).performClick(); // the orientation button
        assertEquals("H\ni", shown.getText().toString());
        button(element, Gravity.BOTTOM | Gravity.LEFT).performClick();
        assertEquals("Hi", shown.getText().toString());
    }

    @Test
    public void turnsATextOfManyShortLinesVerticalWithEveryLine() {
        TextElement element = addText(openEditor(), "O\nK\n!");
        button(element, Gravity.BOTTOM | Gravity.LEFT).performClick(); // the orientation button
        assertEquals("OK!", findFirst(element.getElementView(), TextView.class).getText().toString());
    }

    /** Two fingers, spread apart either side of (x, y). */
    private static void pinch(View view, int action, int x, int y, int spread) {
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            at[i].x = x + (2 * i - 1) * spread;
            at[i].y = y;
        }
        MotionEvent event = MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(20);
    }

    @Test
    public void reEditingATextKeepsItsLeftEdge() {
        DiyActivity diy = openEditor();
        TextElement element = addText(diy, "Hi");
        View view = element.getElementView();
        int left = view.getLeft(), width = view.getWidth();
        button(element, Gravity.TOP | Gravity.RIGHT).performClick(); // the edit button
        typeText(diy, "Hello, lock screen");
        assertTrue(view.getWidth() > width);
        assertEquals(left, view.getLeft());
    }

    @Test
    public void addsAHollowText() {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.plugin_menu_item).performClick();
        ((ViewGroup) diy.getMenuContainer().getChildAt(0)).getChildAt(2).performClick(); // hollow text
        Intent edit = shadowOf(diy).peekNextStartedActivityForResult().intent;
        DiyTextActivity text = Robolectric.buildActivity(DiyTextActivity.class, edit).setup().get();
        // the keyboard tab shows the two fields, the sentences tab the sentence list instead
        View fields = text.findViewById(R.id.et_above_font);
        View sentences = text.findViewById(R.id.rcv_sentence);
        assertTrue(fields.isShown() && !sentences.isShown());
        assertEquals(text.getString(R.string.above_font_hint), ((ClearEditTextLayout) fields).getEditText().getHint().toString());
        text.findViewById(R.id.tv_sentence).performClick();
        idle(300);
        assertTrue(sentences.isShown() && !fields.isShown());
        text.findViewById(R.id.tv_keyboard).performClick();
        idle(300);
        assertTrue(fields.isShown() && !sentences.isShown());
        ((ClearEditTextLayout) text.findViewById(R.id.et_above_font)).getEditText().setText("ONLY");
        ((ClearEditTextLayout) text.findViewById(R.id.et_below_font)).getEditText().setText("mine");
        text.findViewById(R.id.apply).performClick();
        answer(diy, text);
        HollowTextElement element = (HollowTextElement) diy.getStage().findElementByType(131);
        assertEquals("ONLY mine", element.getTextAbove() + " " + element.getTextBelow());
        // its colour panel colours the part chosen, the lower one at first
        TabHost tabs = findFirst(diy.getMenuContainer(), TabHost.class);
        ((ViewGroup) tabs.findViewById(android.R.id.tabcontent)).addView(tabs.getCurrentView());
        findFirst(tabs, ColorSelectorBar.class).performItemClick(null, 2, 0);
        assertEquals(WallpaperPalette.PALETTE_BASIC[2], element.getColorBelow());
        assertEquals(Color.WHITE, element.getColorAbove());
    }

    @Test
    public void addsAStickerWhichASavedThemeKeepsWhenOpenedAgain() throws InterruptedException {
        DiyActivity diy = openEditor();
        await(() -> !StickyTypeManager.getInstance().getModels(1).isEmpty()); // the server's stickers
        diy.findViewById(R.id.sticky_menu_item).performClick();
        TabHost tabs = findFirst(diy.getMenuContainer(), TabHost.class);
        // (Robolectric's TabHost makes the shown tab's content when asked, and does not show it)
        ((ViewGroup) tabs.findViewById(android.R.id.tabcontent)).addView(tabs.getCurrentView());
        idle(100);
        GridView grid = findFirst(tabs, GridView.class);
        await(() -> {
            grid.performItemClick(null, 0, 0); // picked once its image is in
            return diy.getStage().findElementByType(16) != null;
        });
        String themeId = saveAndApply(diy);
        DiyLaunchUtils.startDiy(main, 1, themeId, null, false); // as the main screen re-opens a theme
        DiyActivity again = Robolectric.buildActivity(DiyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> again.getStage().findElementByType(16) != null);
    }

    @Test
    public void setsTheBackgroundFromThePalette() {
        DiyActivity diy = openEditor();
        // a new theme opens on the background panel
        findFirst(diy.getMenuContainer(), ColorSelectorBar.class).performItemClick(null, 2, 0);
        assertEquals(WallpaperPalette.PALETTE_PASTEL[2], diy.getStage().getBackgroundElement().getColor());
    }

    /** Answers the editor's gallery pick with a red photo. */
    private static void pickRedPhoto(DiyActivity diy) throws IOException {
        File photo = new File(diy.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap bitmap = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(diy).getNextStartedActivityForResult().intent;
        shadowOf(diy).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void setsTheBackgroundFromAnAdjustedPhoto() throws IOException {
        DiyActivity diy = openEditor();
        diy.getMenuContainer().findViewById(R.id.gallery).performClick();
        pickRedPhoto(diy);
        Intent adjust = shadowOf(diy).peekNextStartedActivityForResult().intent;
        AdjustPhotoActivity adjusting = Robolectric.buildActivity(AdjustPhotoActivity.class, adjust).setup().get();
        idle(100);
        adjusting.findViewById(R.id.apply).performClick();
        answer(diy, adjusting);
        Bitmap shown = Bitmap.createBitmap(9, 16, Bitmap.Config.ARGB_8888);
        diy.getStage().getBackgroundElement().draw(new Canvas(shown), 9, 16);
        assertEquals(Color.RED, shown.getPixel(4, 8));
    }

    @Test
    public void addsAPhotoCutToAShape() throws IOException {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.lock_picture_item).performClick();
        idle(100);
        ViewPager shapes = findFirst(diy.getMenuContainer(), ViewPager.class);
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) shapes.getChildAt(0)).getChildAt(0);
        assertEquals(5, firstRow.getChildCount()); // five shapes a row
        firstRow.getChildAt(1).performClick(); // the circle
        pickRedPhoto(diy);
        Intent crop = shadowOf(diy).peekNextStartedActivityForResult().intent;
        ShapePhotoActivity shaping = Robolectric.buildActivity(ShapePhotoActivity.class, crop).setup().get();
        idle(100);
        shaping.findViewById(R.id.apply).performClick();
        answer(diy, shaping);
        // the photo is cut to the circle: red inside, clear at the corner of its square
        ImageView image = (ImageView) ((ViewGroup) diy.getStage().findElementByType(16).getElementView()).getChildAt(0);
        Bitmap shown = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(image.getWidth() / 2, image.getHeight() / 2));
        assertEquals(Color.TRANSPARENT, shown.getPixel(image.getPaddingLeft() + 1, image.getPaddingTop() + 1));
    }

    @Test
    public void picksAnUnlockStyle() {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.lock_menu_item).performClick();
        diy.getMenuContainer().findViewById(R.id.drag_lock).performClick();
        assertEquals(38, diy.getStage().getLockElement().getElementType());
        assertEquals(1, count(diy, 38) + count(diy, 4) + count(diy, 35));
        // the pattern, text and image password locks each take its place
        int[][] picks = {{R.id.pattern_lock, 32}, {R.id.text_lock, 36}, {R.id.image_lock, 37}};
        for (int[] pick : picks) {
            diy.getMenuContainer().findViewById(pick[0]).performClick();
            assertEquals(pick[1], diy.getStage().getLockElement().getElementType());
            assertEquals(1, count(diy, pick[1]) + count(diy, 38));
        }
    }

    private static int count(DiyActivity diy, int type) {
        int n = 0;
        for (BaseDiyElement element : diy.getStage().getElements()) {
            n += element.getElementType() == type ? 1 : 0;
        }
        return n;
    }

    @Test
    public void opensTheTimeAndDatePluginThenMovesAndDeletesIt() {
        DiyActivity diy = openEditor();
        diy.findViewById(R.id.plugin_menu_item).performClick();
        ((ViewGroup) diy.getMenuContainer().getChildAt(0)).getChildAt(1).performClick(); // time
        BaseDiyElement time = diy.getStage().findElementByType(133);
        assertEquals(1, count(diy, 133));
        View view = time.getElementView();
        int x = view.getLeft() + view.getWidth() / 2, y = view.getTop() + view.getHeight() / 2;
        View stage = diy.getStage().getContainer();
        int before = time.getElementView().getOffsetX();
        touch(stage, MotionEvent.ACTION_DOWN, x, y);
        for (int step = 1; step <= 5; step++) {
            touch(stage, MotionEvent.ACTION_MOVE, x + 20 * step, y);
        }
        touch(stage, MotionEvent.ACTION_UP, x + 100, y);
        assertEquals(before + 100, time.getElementView().getOffsetX());
        button(time, Gravity.TOP | Gravity.LEFT).performClick(); // the delete button
        assertEquals(0, count(diy, 133));
    }

    /** Opens a downloaded theme in the editor as its page's DIY button does, then the editor's free mode. */
    private DiyActivity openTheme(String id) throws Exception {
        main = Robolectric.buildActivity(MyActivity.class).setup().get();
        idle(300);
        ThemePackageModel theme = new ThemePackageModel();
        theme.setThemeID(id);
        ThemeInstaller.installTheme(theme, new FileInputStream("stubs/replacement/themes/files/themes/" + id + ".zip"), 2);
        shadowOf(main).clearNextStartedActivities();
        DiyLaunchUtils.startDiy(main, 1, id, theme, true);
        DiyActivity diy = Robolectric.buildActivity(DiyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> diy.getStage().findElementByType(129) != null);
        diy.findViewById(R.id.diy_free_mode).performClick();
        idle(100);
        return diy;
    }

    /** Taps the element twice: the first tap selects it, the second opens its edit panel. */
    private static void edit(DiyActivity diy, BaseDiyElement element) {
        View view = element.getElementView();
        int x = view.getLeft() + view.getWidth() / 2, y = view.getTop() + view.getHeight() / 2;
        for (int tap = 0; tap < 2; tap++) {
            touch(diy.getStage().getContainer(), MotionEvent.ACTION_DOWN, x, y);
            touch(diy.getStage().getContainer(), MotionEvent.ACTION_UP, x, y);
        }
    }

    @Test
    public void colorsAThemesDate() throws Exception {
        DiyActivity diy = openTheme("theme1002");
        BaseDiyElement date = diy.getStage().findElementByType(129);
        edit(diy, date);
        View colourTab = findFirst(diy.getMenuContainer(), TabHost.class).getCurrentView();
        findFirst(colourTab, ColorSelectorBar.class).performItemClick(null, 3, 0);
        TextView shown = findFirst(date.getElementView(), TextView.class);
        assertEquals(WallpaperPalette.PALETTE_BASIC[3], shown.getCurrentTextColor());
    }

    @Test
    public void restylesAThemesBattery() throws Exception {
        DiyActivity diy = openTheme("theme1002");
        BatteryElement battery = (BatteryElement) diy.getStage().findElementByType(130);
        edit(diy, battery);
        Bitmap before = ((BitmapDrawable) battery.getImageView().getDrawable()).getBitmap();
        battery.getImageView().performClick(); // the icon tab
        View icons = findFirst(diy.getMenuContainer(), TabHost.class).getCurrentView();
        ((ViewGroup) findFirst(icons, LinearLayout.class)).getChildAt(2).performClick(); // the second style
        Bitmap after = ((BitmapDrawable) battery.getImageView().getDrawable()).getBitmap();
        assertFalse(before.sameAs(after));
    }

    private static void touch(View view, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle(20);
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
        String themeId = saveAndApply(openEditor());
        assertEquals(themeId, ThemeManager.getAppliedThemeId());
        idle(100);
        assertTrue(AccountManager.getInstance().getThemeSync().containsTheme(themeId));
        // its tile on the My tab shows the small snapshot saved with it
        ((TabHost) main.findViewById(R.id.fragment_tab_host)).setCurrentTabByTag("TAB_MY");
        idle(100);
        await(() -> {
            layOut(main);
            ListItemView tile = findFirst(main.findViewById(R.id.themes_grid_view), ListItemView.class);
            return tile != null && tile.getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void theMainScreensSearchAndMenuButtonsAndTheEditorsUseButtonShowAPicture() {
        DiyActivity diy = openEditor();
        assertTrue(drawsSomething(main, R.id.search_btn));
        ((TabHost) main.findViewById(R.id.fragment_tab_host)).setCurrentTabByTag("TAB_MY");
        assertTrue(drawsSomething(main, R.id.more_btn));
        diy.onBackPressed(); // closes the background panel that a new theme opens on, showing the top bar
        assertTrue(drawsSomething(diy, R.id.diy_use_btn));
    }

    /** Lays the screen out at 1080x1920. */
    private static void layOut(android.app.Activity screen) {
        View decor = screen.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** Lays the screen out at 1080x1920 and draws the view: does it show any pixel? */
    private static boolean drawsSomething(android.app.Activity screen, int id) {
        layOut(screen);
        View view = screen.findViewById(id);
        assertTrue(view.isShown());
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return !drawn.sameAs(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
    }

    /** "Use", then "apply to the lock screen": the editor saves the theme and finishes. */
    private static String saveAndApply(DiyActivity diy) throws InterruptedException {
        diy.findViewById(R.id.diy_use_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        items.getChildAt(0).performClick(); // apply to the lock screen
        await(diy::isFinishing);
        return shadowOf(diy).getResultIntent().getStringExtra("KEY_THEME_ID");
    }
}
