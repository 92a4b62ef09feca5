/*
 * A discovery category page for category 6. Its list entries are CourseModel objects, and each is
 * turned into an AdapterModel row with a title, a formatted date, an image URL and a detail URL.
 */
package com.yy.only.base.activity;

import android.os.Bundle;

import com.yy.only.base.R;
import com.yy.only.base.ad.model.CourseModel;
import com.yy.only.base.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Course list; the title comes from getPageTitle and is also set again on the title bar in
 * onCreate.
 */
public class LockscreenCourseActivity extends DiscoveryCategoryActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.lock_screen_course_title);
    }

    @Override
    protected AdapterModel getModel(int position) {
        // Each entry is cast to CourseModel, so every item in items must be one for this page.
        CourseModel item = (CourseModel) items.get(position);
        AdapterModel model = new AdapterModel();
        model.mTitle = item.getAdName();
        // Date(long) treats getDate as epoch milliseconds, and the result is formatted with the
        // date_format pattern resource in the default locale.
        model.mDate = new SimpleDateFormat(getString(R.string.date_format)).format(new Date(item.getDate()));
        model.mImgUrl = item.getAdImageUrl();
        model.mDetailUrl = item.getUrl();
        return model;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar.setTitle(this, getString(R.string.lock_screen_course_title));
    }

    @Override
    protected int getCategoryId() {
        // The category id this page returns to its parent class.
        return 6;
    }
}
