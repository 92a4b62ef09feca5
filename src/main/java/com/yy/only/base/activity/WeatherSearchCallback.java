/*
 * Asks LocationManager2 for place suggestions for each search string emitted to this Action1,
 * passing the activity as the second argument.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.LocationManager2;

class WeatherSearchCallback implements rx.functions.Action1 {
    final WeatherSettingActivity activity;

    WeatherSearchCallback(WeatherSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object t) {
        // The raw argument is cast to String, so only strings may be emitted.
        searchWeather((String) t);
    }

    public void searchWeather(String input) {
        //获取cityName搜索
        LocationManager2.getInstance().requestPlaceSuggestion(input, activity);
    }
}
