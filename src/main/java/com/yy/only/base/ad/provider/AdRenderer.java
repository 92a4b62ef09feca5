/*
 * Base for ad views: createView builds a view under a parent, and bindView fills a given view
 * using an AdManager controller.
 */
package com.yy.only.base.ad.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yy.only.base.manager.AdManager;

public abstract class AdRenderer {
    private Context mContext;

    public AdRenderer(Context context) {
        mContext = context;
    }

    public abstract View createView(ViewGroup parent);

    public abstract void bindView(View view, AdManager.AdController controller);
}
