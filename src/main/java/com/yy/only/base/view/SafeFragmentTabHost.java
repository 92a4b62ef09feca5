package com.yy.only.base.view;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * A fragment tab host whose tab change is dropped instead of crashing when it comes after the
 * activity saved its state (the fragment transaction can no longer be committed then).
 */
public class SafeFragmentTabHost extends FragmentTabHost {

    public SafeFragmentTabHost(Context context) {
        super(context);
    }

    public SafeFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onTabChanged(String tabId) {
        // Only IllegalStateException is caught, and it is only printed; that tab change does not
        // happen, and any other exception still propagates.
        try {
            super.onTabChanged(tabId);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
