package com.yy.only.base.diy.element.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.yy.only.base.diy.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The date and battery elements on a stage show the device's current values. */
@RunWith(RobolectricTestRunner.class)
public class PluginElementTest {

    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 200);
    }

    @Test
    public void dateAndBatteryShowTheCurrentValues() {
        Context context = RuntimeEnvironment.getApplication();
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String before = time.format(new Date());
        context.sendStickyBroadcast(battery(84));
        Stage stage = new Stage(context, 1080, 1920);
        DateElement date = new DateElement(context);
        BatteryElement level = new BatteryElement(context);
        stage.addElement(date);
        stage.addElement(level);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new SimpleDateFormat("yyyy.MM.d", Locale.getDefault()).format(new Date()),
                date.mDateText.getText().toString());
        String shown = date.mTimeText.getText().toString();
        assertTrue(shown, shown.equals(before) || shown.equals(time.format(new Date())));
        assertEquals("42%", level.getTextView().getText().toString());

        // a change of the level reaches the element
        context.sendBroadcast(battery(30));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15%", level.getTextView().getText().toString());
    }
}
