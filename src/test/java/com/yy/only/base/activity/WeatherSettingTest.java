package com.yy.only.base.activity;

import static com.yy.only.base.activity.Screens.await;
import static com.yy.only.base.activity.Screens.follow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.yy.only.base.R;
import com.yy.only.base.utils.WeatherUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherSettingTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void citySearchedOnTheServerIsApplied() throws InterruptedException {
        // Location permission is granted before the weather screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LockSettingActivity settings = Screens.settings();
        settings.findViewById(R.id.btn_weather_setting).performClick();
        WeatherSettingActivity weather = follow(settings, WeatherSettingActivity.class);
        // A partial name goes in; suggestions come from the replacement server's city search and
        // fill in later.
        weather.cityInput.setText("Beij");
        await(() -> weather.cityAdapter.getCount() > 0);
        weather.cityInput.getOnItemClickListener().onItemClick(null, null, 0, 0); // the first suggestion
        // The first suggestion's name becomes the address, and the mode switches to manual
        // selection.
        assertEquals("北京", weather.addressText.getText().toString());
        assertEquals(weather.getString(R.string.select_manually), weather.addressModeText.getText().toString());

        // the weather shown on the lock screen is now the chosen city's
        WeatherUtil.ForecastResult[] forecast = new WeatherUtil.ForecastResult[1];
        WeatherUtil.fetchForecast(new WeatherUtil.ForecastCallback() {
            @Override
            public void onSuccess(WeatherUtil.ForecastResult result) {
                forecast[0] = result;
            }

            @Override
            public void onError(int errorCode) {
            }
        });
        await(() -> forecast[0] != null);
        // The forecast must be for the chosen city, whose latitude is 39.9042 within 0.001.
        assertEquals(39.9042, forecast[0].mCurrentResult.coord.lat, 0.001);
    }
}
