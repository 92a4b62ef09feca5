package com.yy.only.base.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.yy.only.base.diy.element.lock.SlideLockElement;
import com.yy.only.base.diy.element.plugin.BatteryElement;
import com.yy.only.base.diy.element.plugin.DateElement;
import com.yy.only.base.utils.BitmapLoader;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.FileSource;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.diy.model.StageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StageTest {

    @Test
    public void themeWithElementsAndLockIsSavedAndRestored() {
        Context context = RuntimeEnvironment.getApplication();
        Stage stage = new Stage(context, 1080, 1920);
        BackgroundElement background = new BackgroundElement(context);
        stage.addElement(background);
        background.setColor(Color.BLUE);
        TextElement text = new TextElement(context);
        stage.addElement(text);
        text.setText("Good morning");
        stage.addElement(new DateElement(context));
        stage.addElement(new BatteryElement(context));
        stage.addElement(new SlideLockElement(context));

        // saved as DiyActivity saves a theme, read back as the lock screen reads it
        String id = stage.getThemeId();
        BitmapSaveBatch batch = new BitmapSaveBatch(new FileSource(StoragePaths.getThemeDirFor(id)));
        StageModel model = (StageModel) stage.toModel(batch, new HashSet<Integer>());
        // The bitmaps are written before the theme is created and restored, so the loader finds
        // its files.
        batch.saveAll();
        ThemeManager.getInstance().createTheme(model, id);

        Stage restored = new Stage(context, 1080, 1920);
        assertTrue(restored.restoreFromModel(ThemeManager.getInstance().findThemeById(id).getStageModel(),
                new BitmapLoader(StoragePaths.getThemeDirFor(id))));
        assertEquals(id, restored.getThemeId());
        // All five elements added above come back, the lock element among them.
        assertEquals(5, restored.getElements().size());
        // Only one element of type 2 is added, so this lookup finds the text set above.
        assertEquals("Good morning", ((TextElement) restored.findElementByType(2)).getText());
        assertTrue(restored.findElementByType(129) instanceof DateElement);
        assertTrue(restored.getBatteryElement() != null);
        assertTrue(restored.getLockElement() instanceof SlideLockElement);
    }
}
