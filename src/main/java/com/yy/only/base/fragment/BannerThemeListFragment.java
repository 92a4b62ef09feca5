/*
 * Lists the themes of one banner, reading the banner id from the fragment arguments and turning
 * the list's start offset into a 1-based page for the server request.
 */
package com.yy.only.base.fragment;

import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

public class BannerThemeListFragment extends DefaultThemeGridListFragment
{
    private int getBannerId()
    {
        int id = 0;

        if (null != getArguments())
        {
            id = getArguments().getInt("KEY_BANNER_ID", 0);
        }

        return id;
    }

    @Override
    protected com.duowan.mobile.netroid.b.c createRequest(int start, int limit, com.duowan.mobile.netroid.o<JSONObject> listener)
    {
        // For example, start 24 and limit 12 give ceil(2.0) + 1 = page 3, and start 0 gives page
        // 1.
        int page = (int) Math.ceil(start / (float) limit) + 1;
        return ServerApi.getPackagesByBanner(getBannerId(), page, limit, listener);
    }
}
