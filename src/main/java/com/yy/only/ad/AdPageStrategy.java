/*
 * Places one ad after every 8 list positions and converts between item counts and list positions,
 * all with integer division.
 */
package com.yy.only.ad;

import android.content.Context;

import com.yy.only.base.ad.provider.AdProvider;
import com.yy.only.base.ad.provider.AdRenderer;

public class AdPageStrategy implements AdProvider {

    @Override
    public int getAdCountByType(int adType) {
        // Truncating division: 15 gives 2, 8 gives 1, 7 gives 0, and 0 gives 0 because Java rounds
        // toward zero.
        return (adType - 1) / 7;
    }

    @Override
    public int getAdCountByTypeAndSlot(int adType, int maxAdCount) {
        // Adds the capped ad count to adType: for 15 with a cap of 5, min(5, 2) = 2, giving 17.
        return clampPageCount(adType, maxAdCount) + adType;
    }

    public int clampPageCount(int pageCount, int maxAdCount) {
        return Math.min(maxAdCount, getAdCountByType(pageCount));
    }

    @Override
    public int getAdValue(int position, int adCount, int maxPageCount) {
        // With maxPageCount 2, positions 8 and 16 return 1, while position 24 returns 0 because 24
        // / 8 - 1 = 2 is not below 2.
        if (position != 0 && position % 8 == 0 && (position / 8 - 1) < maxPageCount) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getAdLimit(int position, int adCount, int maxPageCount) {
        return position / 8 - 1;
    }

    @Override
    public int getAdInterval(int position, int adCount, int maxPageCount) {
        // Position 20 with cap 2 gives 20 - 2 = 18; with cap 1 it gives 19.
        int count = position / 8;
        if (count > maxPageCount) {
            count = maxPageCount;
        }
        return position - count;
    }

    @Override
    public AdRenderer createAdRenderer(Context context) {
        return new ThemeAdItemFactory(context);
    }

    @Override
    public int getAdCount() {
        return 2;
    }
}
