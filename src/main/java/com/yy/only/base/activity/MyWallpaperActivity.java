/*
 * Hosts a LocalWallpaperFragment in fragment_container, beneath a titled bar whose back button
 * finishes the activity. The fragment is added only on first creation, because after a recreation
 * the fragment manager restores it.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.fragment.LocalWallpaperFragment;

/**
 * 壁纸
 */
public class MyWallpaperActivity extends BasicActivity implements
        View.OnClickListener {

    private TextView titleText;

    private ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallpaper);
        initViews();
        // Adding only when there is no saved state prevents a second copy stacking on top of the
        // restored fragment.
        if (savedInstanceState == null) {
            addLocalWallpaperFragment();
        }
        bindListeners();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.btn_back);
        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText(R.string.my_wallpaper);
    }

    private void addLocalWallpaperFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        LocalWallpaperFragment fragment = new LocalWallpaperFragment();
        ft.add(R.id.fragment_container, fragment);
        // commitAllowingStateLoss does not throw if state has already been saved.
        ft.commitAllowingStateLoss();
        Bundle arguments = new Bundle();
        // The fragment receives KEY_FROM_FLAG 0 as its argument.
        arguments.putInt("KEY_FROM_FLAG", 0);
        fragment.setArguments(arguments);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }
    
}
