package com.yy.only.base.activity;

import android.widget.Filter;

/**
 * Filter for the city address adapter that ignores the typed constraint and reports the adapter's
 * whole addresses list as the result.
 */
class WeatherCityFilter extends Filter {
    final WeatherSettingActivity.AddressAdapter cities;

    WeatherCityFilter(WeatherSettingActivity.AddressAdapter cities) {
        this.cities = cities;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // The result holds the adapter's own list, not a copy, and count is that list's size at
        // filtering time.
        filterResults.values = cities.addresses;
        filterResults.count = cities.addresses.size();
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
    }
}
