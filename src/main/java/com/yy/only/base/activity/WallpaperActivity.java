/*
 * Lists wallpaper entries for category 5 through DiscoveryCategoryActivity, supplying the page
 * title, the category id and a conversion from each WallpaperAdModel item into an AdapterModel
 * row.
 */
package com.yy.only.base.activity;

import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.WallpaperAdModel;
import com.yy.only.base.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WallpaperActivity extends DiscoveryCategoryActivity {


    @Override
    protected String getPageTitle() {
        return getString(R.string.wallpaper_title);
    }

    /**
     * Maps the ad model at this position to a display row; items must hold WallpaperAdModel
     * entries or the cast fails.
     */
    @Override
    protected AdapterModel getModel(int position) {
        WallpaperAdModel wallpaperAdModel = (WallpaperAdModel) items.get(position);
        AdapterModel adapterModel = new AdapterModel();
        adapterModel.mTitle = wallpaperAdModel.getAdName();
        // The pattern comes from the date_format string resource, and the Date constructor treats
        // getDate() as milliseconds since the epoch.
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.date_format));
        adapterModel.mDate = format.format(new Date(wallpaperAdModel.getDate()));
        adapterModel.mImgUrl = wallpaperAdModel.getAdImageUrl();
        adapterModel.mDetailUrl = wallpaperAdModel.getUrl();
        return adapterModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the title bar directly after super.onCreate, using the same string that
        // getPageTitle returns.
        TitleBar.setTitle(this,getString(R.string.wallpaper_title));

    }

    @Override
    protected int getCategoryId() {
        return 5;
    }
}
