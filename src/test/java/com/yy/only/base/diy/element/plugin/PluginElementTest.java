package com.yy.only.base.diy.element.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.ThemeBitmapCache;
import com.yy.only.diy.model.GeneralPluginElementModel;
import com.yy.only.base.manager.LocationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** The date, battery and clock-and-weather elements on a stage show the current values. */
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

    @Test
    public void theClockAndWeatherPluginShowsTheChosenCitysWeather() throws Exception {
        ReplacementServer server = new ReplacementServer(0).start();
        System.setProperty("weather.server", server.address());
        System.setProperty("map.server", server.address());
        try {
            Context context = RuntimeEnvironment.getApplication();
            LocationManager2.getInstance().setAddress(city("Beijing"));
            Stage lockScreen = new Stage(context, 1080, 1920);
            lockScreen.setState(1);
            GeneralPluginElement plugin = new GeneralPluginElement(context);
            plugin.setPatternLayoutIdWidthIndex(1, false); // the style with the weather
            lockScreen.addElement(plugin);
            TextView temperature = plugin.getElementView().findViewById(R.id.temperature);
            await(() -> "-2\u00B0C".equals(temperature.getText().toString()));

            // another city, in Fahrenheit: the plugin hears of the change and fetches again
            PreferenceHelper.putBoolean("PREFS_KEY_TEMPERATURE_UNIT_IS_F", true);
            LocationManager2.getInstance().setAddress(city("Shanghai"));
            await(() -> "46\u00B0F".equals(temperature.getText().toString()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aSavedPluginKeepsItsScaleAndItsTextScale() {
        Context context = RuntimeEnvironment.getApplication();
        Stage preview = new Stage(context, ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 2);
        GeneralPluginElement plugin = new GeneralPluginElement(context);
        preview.addElement(plugin);
        shadowOf(Looper.getMainLooper()).idle();
        // saved twice on a stage half the screen's width: the same scale, twice the shown one
        float first = ((GeneralPluginElementModel) plugin.save(new BitmapSaveBatch(new ThemeBitmapCache()), new HashSet<>())).getScale();
        float second = ((GeneralPluginElementModel) plugin.save(new BitmapSaveBatch(new ThemeBitmapCache()), new HashSet<>())).getScale();
        assertEquals(2 * plugin.mScale, first, 0.001f);
        assertEquals(first, second, 0.001f);
        // the same text scale set again leaves the text as it is
        TextView time = plugin.getElementView().findViewById(R.id.time);
        plugin.setTextScale(1.5f);
        float size = time.getTextSize();
        plugin.setTextScale(1.5f);
        assertEquals(size, time.getTextSize(), 0.01f);
    }

    /** The city as the weather settings find it through the map look-up. */
    private static AddressModel city(String name) throws InterruptedException {
        List<AddressModel> cities = new ArrayList<>();
        LocationManager2.getInstance().requestPlaceSuggestion(name, new LocationProvider.EmptyAddressListener() {
            @Override
            public void onAddressList(List<AddressModel> found) {
                cities.addAll(found);
            }
        });
        await(() -> !cities.isEmpty());
        return cities.get(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int wait = 0; wait < 200 && !done.getAsBoolean(); wait++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
