/*
 * Weather settings screen for choosing between automatic positioning and a chosen address, and for
 * picking Celsius or Fahrenheit. onCreate builds the views and then checks the location
 * permission, going through PermissionActivity with request code 101 when it is missing.
 * loadLocation then reflects LocationManager2's stored mode and address. A WeatherSearchObservable
 * debounced to 500 ms feeds WeatherSearchCallback, and address lists delivered to onAddressList
 * fill the AddressAdapter behind the city input. When opened from the weather/news page, the
 * window is full screen and onPause may start the locker service.
 */
package com.yy.only.base.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.manager.LocationManager2;
import com.yy.only.base.manager.LocationProvider;
import com.yy.only.base.model.AddressModel;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.LockScreenManager;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.AutoCompleteTextViewEx;
import com.yy.only.base.view.CheckableSettingItem;
import com.yy.only.base.view.DisclosureSettingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WeatherSettingActivity extends Activity implements LocationProvider.AddressListener {
    /**
     * Read once from KEY_FROM_WEATHER_NEWS_PAGE; it controls full-screen mode and the locker
     * handling in onPause.
     */
    private boolean fromWeatherNews = false;
    /**
     * True between onBackPressed and the next onResume, so onPause can tell leaving by back from
     * other pauses.
     */
    private boolean backPressed = false;
    CheckableSettingItem autoLocateDialog;
    DisclosureSettingItem unitDialog;
    LinearLayout container;
    TextView addressText, addressModeText;
    AutoCompleteTextViewEx cityInput;
    /**
     * Must be non-null before useSelectedAddress runs, because that method dereferences it.
     */
    AddressModel selectedAddress;
    Subscription locationSubscription;
    AddressAdapter cityAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            fromWeatherNews = intent.getBooleanExtra("KEY_FROM_WEATHER_NEWS_PAGE", false);
        }
        if (fromWeatherNews) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initViews();
        // Runs after initViews because loadLocation writes to autoLocateDialog and addressText.
        checkLocationPermission();
    }

    private void initViews() {
        setContentView(R.layout.layout_weather_setting);
        ActivityTitleHelper.setTitle(this, getString(R.string.weather));
        container = (LinearLayout) findViewById(R.id.container);
        addressText = (TextView) findViewById(R.id.txt_address);
        addressModeText = (TextView) findViewById(R.id.txt_address_mode);
        // The rows are appended to container in call order, so this order fixes the layout: city
        // input, auto-locate switch, divider, unit row.
        initCityInput();
        initAutoLocateDialog();
        addDivider();
        initUnitDialog();
    }

    private void initCityInput() {
        // attachToRoot is true, so the inflated layout is added to container, and the returned
        // view is container itself, in which the input is then found.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_input_city, container, true);
        cityInput = (AutoCompleteTextViewEx) view.findViewById(R.id.input_edit);
        cityAdapter = new AddressAdapter();
        cityInput.setAdapter(cityAdapter);
        cityInput.setOnItemClickListener(new WeatherCityItemClickListener(this));
        cityInput.setOnEditorActionListener(new WeatherSearchEditorActionListener(this));
        // debounce keeps only the last event of a burst: events 100 ms apart emit nothing until
        // 500 ms pass with no new event, and only then is the latest one delivered to the callback
        // on the main thread. The subscription is kept so onDestroy can end it.
        locationSubscription = Observable.create(new WeatherSearchObservable(this)).debounce(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new WeatherSearchCallback(this));
    }

    private void initAutoLocateDialog() {
        autoLocateDialog = new CheckableSettingItem.Builder(this)
                .setTitle(getString(R.string.automatic_positioning_title))
                .setChecked(false)
                .setOnCheckedChangeListener(new WeatherEnableCheckedListener(this))
                .build(container);
    }

    private void addDivider() {
        View divider = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(1.0F));
        params.leftMargin = ScreenUtils.dp2px(15.0F);
        params.rightMargin = ScreenUtils.dp2px(15.0F);
        divider.setLayoutParams(params);
        divider.setBackgroundColor(getResources().getColor(R.color.line_color));
        container.addView(divider);
    }

    private void initUnitDialog() {
        unitDialog = new DisclosureSettingItem.Builder(this)
                .setTitle(getString(R.string.temperature_unit))
                .setDescription(PreferenceHelper.getBoolean2("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false) ? "°F" : "°C")
                .setOnClickListener(new WeatherSettingClickListener(this))
                .build(container);
    }

    final void showUnitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_temp_unit_selector);
        final RadioGroup group = (RadioGroup) dialog.findViewById(R.id.radio_group_degree);
        final RadioButton radioC = (RadioButton) dialog.findViewById(R.id.radio_c_degree);
        final RadioButton radioF = (RadioButton) dialog.findViewById(R.id.radio_f_degree);
        // The radio matching the stored unit is checked before the change listener is attached, so
        // this preselection does not fire it.
        boolean isF = PreferenceHelper.getBoolean2("PREFS_KEY_TEMPERATURE_UNIT_IS_F", false);
        if (isF) {
            radioF.setChecked(true);
        } else {
            radioC.setChecked(true);
        }
        group.setOnCheckedChangeListener(new WeatherUnitDialogListener(this, dialog));
        dialog.show();
    }

    private void checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request code 101 is matched in onActivityResult, which loads the location on
            // RESULT_OK and shows the failure text otherwise.
            PermissionActivity.start(this, getString(R.string.location_permission_explain), 101, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            loadLocation();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 101) {
            if (resultCode == Activity.RESULT_OK) {
                loadLocation();
            } else {
                addressText.setText(R.string.location_failure);
            }
        }
    }

    private void loadLocation() {
        final boolean autoAddress = LocationManager2.getInstance().isAutoAddress();
        // Keeps the switch in step with the stored mode before acting on it.
        autoLocateDialog.setChecked(autoAddress);
        if (autoAddress) {
            requestLocation();
        } else {
            // Manual mode shows the stored address, or the failure text when none is stored.
            AddressModel addressModel = LocationManager2.getInstance().getAddress();
            if (addressModel != null) {
                showAddress(addressModel.addressDesc);
            } else {
                showAddress(getResources().getString(R.string.location_failure));
            }
        }
    }

    final void requestLocation() {
        // Placeholder texts are shown while LocationManager2 resolves the position; this activity
        // is passed as the listener.
        addressText.setText(R.string.positioning);
        addressModeText.setText(R.string.automatic_positioning);
        LocationManager2.getInstance().requestLocation(this);
    }

    final void useSelectedAddress() {
        LocationManager2.getInstance().setAddress(selectedAddress);
        showAddress(selectedAddress.addressDesc);
    }

    @Override
    public void onAddress(final AddressModel model) {
        // runOnUiThread runs the runnable at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(new WeatherLocationRunnable(this, model));
    }

    @Override
    public void onAddressList(List<AddressModel> list) {
        cityAdapter.setAddresses(list);
    }

    void showAddress(String addressDesc) {
        // The mode label is read from LocationManager2 at call time, not from the switch.
        addressText.setText(addressDesc);
        final boolean autoAddress = LocationManager2.getInstance().isAutoAddress();
        if (autoAddress) {
            addressModeText.setText(R.string.automatic_positioning);
        } else {
            addressModeText.setText(R.string.select_manually);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationSubscription != null) {
            locationSubscription.unsubscribe();
        }
        // Also ends the location request started by requestLocation, along with the search
        // subscription above.
        LocationManager2.getInstance().stopRequestLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When opened from the weather/news page, hand control back to the locker service
        if (fromWeatherNews) {
            // Leaving by back starts the locker service unconditionally. Other pauses start it
            // only when a password is set, after first setting the locker value to 0.
            if (backPressed) {
                LockScreenUtils.startLockerService(this);
            } else {
                if (PasswordUtils.hasPassword()) {
                    LockScreenManager.getInstance().setLockerValue(0);
                    LockScreenUtils.startLockerService(this);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed, which finishes the activity; onPause runs later, so it
        // already sees true.
        backPressed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on return so that a later pause is not taken for a back press.
        backPressed = false;
    }

    /**
     * Suggestion adapter for the city input; it holds its own copy of the addresses and hands
     * filtering to WeatherCityFilter.
     */
    class AddressAdapter extends BaseAdapter implements android.widget.Filterable {

        final List<AddressModel> addresses = new ArrayList<>();

        public void setAddresses(List<AddressModel> addressModels) {
            addresses.clear();
            // A null list just empties the suggestions; either way the view is told to refresh.
            if (addressModels != null) {
                addresses.addAll(addressModels);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(final int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Positions double as ids, so ids change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        android.R.layout.simple_list_item_1, parent, false);
            }
            String addressDesc = addresses.get(position).addressDesc;
            ((TextView) convertView).setText(addressDesc);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Each call builds a new filter around this adapter.
            return new WeatherCityFilter(this);
        }
    }
}
