/*
 * Holds the app's current address and relays location requests to the provider taken from the
 * application. The address is restored from preferences as JSON when the singleton is built, and
 * every setAddress writes it back along with a timestamp. Change listeners fire only when a
 * non-null address replaces a non-null one with a different description. Each request sets the
 * provider's listener before starting, so results go to the most recent caller.
 */
package com.yy.only.base.manager;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationManager2 {
    private static LocationManager2 instance;

    private LocationProvider provider;
    private LocationProvider.AddressListener requestListener;
    /**
     * Change listeners in registration order; duplicates are kept, so a listener added twice is
     * notified twice.
     */
    private List<LocationChangeListener> locationListeners = new ArrayList<>();
    private AddressModel address;

    private LocationManager2() {
        provider = BaseApplication.getInstance().getActionManager();
        // An empty default means nothing saved: address stays null and getAddressDesc returns the
        // localized failure text.
        String address = PreferenceHelper.getString2("PREFS_ADDRESS_JSON", "");
        if (!TextUtils.isEmpty(address)) {
            this.address = new Gson().fromJson(address, AddressModel.class);
        }
    }

    public static LocationManager2 getInstance() {
        if (instance == null) {
            synchronized (LocationManager2.class) {
                instance = new LocationManager2();
            }
        }
        return instance;
    }

    public AddressModel getAddress() {
        Log.i("LocationManager", "current address = " + new Gson().toJson(address));
        return address;
    }

    public String getAddressDesc() {
        return address == null ? BaseApplication.getInstance().getString(R.string.location_failed) : address.addressDesc;
    }

    public void setAddress(AddressModel address) {
        AddressModel old = this.address;
        this.address = address;
        // Example: the first address ever set notifies nobody, while a change from description A
        // to B notifies every non-null listener. Setting null clears the address without
        // notifying.
        if (address != null && old != null && !old.addressDesc.equals(address.addressDesc)) {
            for (LocationChangeListener l : locationListeners) {
                if (l != null) {
                    l.notifyLocationChange();
                }
            }
        }
        // Gson writes a null address as the text null, which parses back to a null address when
        // the singleton is next built.
        String s = new Gson().toJson(address);
        Log.i("LocationManager", "setAddress = " + s);
        PreferenceHelper.putString("PREFS_ADDRESS_JSON", s);
        // The update time is written on every call, even when the address did not change.
        saveLastUpdateTime();
    }

    public boolean isAutoAddress() {
        // Automatic address is on until setAutoAddress stores false.
        return PreferenceHelper.getBoolean2("PREFS_USE_AUTO_ADDRESS", true);
    }

    public void setAutoAddress(boolean auto) {
        PreferenceHelper.putBoolean("PREFS_USE_AUTO_ADDRESS", auto);
    }

    public void requestLocation(LocationProvider.AddressListener listener) {
        Log.i("LocationManager", "requestLocation···");
        // Replaces any earlier request listener; the previous caller stops receiving results.
        requestListener = listener;
        provider.setListener(requestListener);
        provider.startLocation();
    }

    public void requestPlaceSuggestion(String keyword, LocationProvider.AddressListener listener) {
        Log.i("LocationManager", "askPlaceSuggestion = " + keyword);
        requestListener = listener;
        provider.setListener(requestListener);
        provider.searchPlace(keyword);
    }

    public void stopRequestLocation() {
        Log.i("LocationManager", "stopRequestLocation！");
        provider.stopLocation();
        // Only the manager's reference is dropped; the listener already given to the provider is
        // not reset here.
        requestListener = null;
    }

    private void saveLastUpdateTime() {
        PreferenceHelper.putLong("PREFS_LAST_UPDATE_LOCATION_TIME", System.currentTimeMillis());
    }

    public interface LocationChangeListener {
        void notifyLocationChange();
    }

    public void addLocationListener(LocationChangeListener listener) {
        if (listener != null) {
            locationListeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so a listener added twice stays
     * registered once.
     */
    public void removeLocationListener(LocationChangeListener listener) {
        if (listener != null) {
            locationListeners.remove(listener);
        }
    }
}
