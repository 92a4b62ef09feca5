package com.prilatia.ox.sdk.utils;

import android.content.Context;

public final class DensityUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
