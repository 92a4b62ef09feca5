/*
 * Filter that lets an ad item through only if no entry already in adList has the same title or the
 * same icon URL.
 */
package com.yy.only.base.activity;

import com.yy.only.base.manager.AdManager;

import java.util.Iterator;

import rx.functions.Func1;

class UninstalledAppFilter implements Func1<AdManager.AdItem, Boolean> {
    final RecommendAppActivity activity;

    UninstalledAppFilter(RecommendAppActivity activity) {
        this.activity = activity;
    }

    // rejects items whose title or icon is already in the list
    @Override
    public Boolean call(AdManager.AdItem airData) {
        boolean result = false;
        Iterator iterator = this.activity.adList.iterator();

        AdManager.AdItem data;
        // Walks adList until an entry matches by title or by icon. An exhausted iterator returns
        // true, meaning no match was found. For example, with an existing entry titled "A" and a
        // new item titled "A" that has a different icon, the loop stops and the call returns
        // false.
        do {
            if (!iterator.hasNext()) {
                return (!result);
            }

            data = (AdManager.AdItem) iterator.next();
        } while (!data.getTitle().equals(airData.getTitle()) &&
                !data.getIconUrl().equals(airData.getIconUrl()));

        // Reached only when a match has been found, so the call returns false.
        result = true;
        return (!result);
    }
}
