package com.yy.only.base.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.yy.only.base.storage.ThemeDao;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.ThemeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallpaper job as the wallpaper gallery starts it once a wallpaper is downloaded: the picture
 * is saved as a lock-screen theme of its own, which the callback then applies.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperSetterTest {

    @Test
    public void aDownloadedWallpaperIsSavedAsATheme() throws IOException, InterruptedException {
        // A 1 x 1 ARGB_8888 bitmap holds 4 bytes, exactly the buffer's size.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // where the gallery's download puts the picture
        Bitmap picture = Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // The same name, w42, goes into this path and into the setter below. The theme id then
        // comes out as "wallpaper-w42".
        File file = new File(StoragePaths.getWallpaperPath("w42"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the blue is kept exactly. The quality argument is ignored for
            // it.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final List<String> saved = new ArrayList<>();
        WallpaperSetter setter = new WallpaperSetter(activity);
        setter.setWallpaperName("w42");
        setter.setCallback(new WallpaperSetter.Callback() {
            @Override
            public void onFailed() {
                saved.add("failed");
            }

            @Override
            public void onSucceeded(String themeId) {
                saved.add(themeId);
            }
        });
        setter.start();
        // Waits up to about 5 s (100 x 50 ms), idling the main looper so a callback posted there
        // can run.
        for (int i = 0; i < 100 && saved.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // saved.get(0) throws if neither callback came. A failure shows up as "failed" instead of
        // the id.
        assertEquals("wallpaper-w42", saved.get(0));
        ThemeModel theme = ThemeDao.queryLocalTheme("wallpaper-w42");
        assertNotNull(theme);
        assertNotNull(theme.getStageModel());
    }
}
