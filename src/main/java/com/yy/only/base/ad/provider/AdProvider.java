/*
 * Contract an ad backend fulfils for AdHelper: ad counts overall, by plugin type, and by type plus
 * slot key, numeric settings with caller defaults, and a renderer factory.
 */
package com.yy.only.base.ad.provider;

import android.content.Context;

public interface AdProvider {
    int getAdCount();

    int getAdCountByType(int pluginType);

    int getAdCountByTypeAndSlot(int pluginType, int key);

    int getAdValue(int pluginType, int key, int value);

    int getAdLimit(int pluginType, int key, int defaultVal);

    int getAdInterval(int pluginType, int key, int defaultVal);

    AdRenderer createAdRenderer(Context context);
}
