/*
 * Lookup table that maps six icon codes ending in "n" to the same code ending in "d"; any other
 * key returns null.
 */
package com.yy.only.base.utils;

import java.util.HashMap;

final class WeatherIconMap extends HashMap<String, String> {
    WeatherIconMap() {
        put("03n", "03d");
        put("04n", "04d");
        put("09n", "09d");
        put("11n", "11d");
        put("13n", "13d");
        put("50n", "50d");
    }
}
