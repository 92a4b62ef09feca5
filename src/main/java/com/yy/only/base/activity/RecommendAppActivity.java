/*
 * Shows recommended apps taken from native ads in a grid and closes when touched outside. loadAds
 * builds a native ad loader from the configured shortcut slot and sends four requests. Each
 * callback, whether ads arrived or not, passes any ads through two filters into a subscriber that
 * holds this activity, then sends another request. This continues until adList holds exactly six
 * entries or more than twenty requests have gone out. The grid is then sized to at most two rows,
 * the loading view is hidden, and later callbacks are ignored.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.config.Config;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.LockLoadingView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class RecommendAppActivity extends BasicActivity implements AdManager.AdLoadListener {
    /**
     * The request that pushes requestCount past this value is still sent; the limit flag it sets
     * makes the next callback finalize the grid.
     */
    private final int maxRetries = 20;
    private final int fullAdCount = 6;
    private final int preloadCount = 4;
    List<AdManager.AdItem> adList = new ArrayList<>();
    private int requestCount = 0;
    private boolean adLimitReached = false;
    private AdManager.AdView adLoader;
    private boolean adsLoaded = false;
    GridView gridView;
    LockLoadingView loadingView;
    BaseAdapter adapter = new RecommendAppAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_app);

        gridView = (GridView) findViewById(R.id.app_grid_view);
        loadingView = (LockLoadingView) findViewById(R.id.loading_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new RecommendAppItemClickListener(this));

        loadAds();

        setFinishOnTouchOutside(true);
    }

    private void showAds(ArrayList<AdManager.AdItem> ads) {
        // A null list, as passed by onNoAds, skips filtering but still runs the completion check
        // below.
        if (ads != null) {
            Observable.from(ads).filter(new RecommendAppCandidateFilter(this)).filter(new UninstalledAppFilter(this))
                    .subscribe(new RecommendAppSubscriber(this));
        }
        // Tests equality with six rather than at-least, so the grid finalizes only at exactly that
        // size or once the request limit is reached.
        if (adLimitReached || adList.size() == fullAdCount) {
            // Ceiling of items over columns, capped at 2; for example, 5 items in 3 columns give
            // (5+2)/3 = 2 rows, and 1 item gives 1 row.
            int rows = Math.min((adList.size() + gridView.getNumColumns() - 1) / gridView.getNumColumns(), 2);
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            int itemHeight = ScreenUtils.dpToPx(82.0F);
            int vSpace = ScreenUtils.dpToPx(16.0F);
            // Rows of 82dp, 16dp gaps between rows, and 27dp at top and bottom; two rows give 164
            // + 16 + 54 = 234dp.
            params.height = rows * itemHeight + Math.max(0, rows - 1) * vSpace + ScreenUtils.dpToPx(27.0F) * 2;
            gridView.setLayoutParams(params);

            adapter.notifyDataSetChanged();
            loadingView.setVisibility(View.GONE);

            // Setting adsLoaded makes both callbacks return early from now on, so the grid is laid
            // out only once.
            adLimitReached = true;
            adsLoaded = true;
        }
    }

    private void requestAd() {
        // The loader is missing when there is no ad config or the slot id is empty; requests then
        // do nothing and neither callback runs.
        if (adLoader == null) {
            return;
        }
        requestCount++;
        if (requestCount > maxRetries) {
            adLimitReached = true;
        }
        adLoader.load(10);
    }

    void loadAds() {
        // Resets the counter so each call to loadAds gets the full request budget again.
        requestCount = 0;
        ConfigManager config = ConfigManager.getInstance();
        Config.AdCfg cfg = config.getAdCfg();
        if (cfg != null) {
            String sid = cfg.ad_shortcut_native;
            if (!TextUtils.isEmpty(sid)) {
                AdManager manager = BaseApplication.getInstance().getAdManager();
                adLoader = manager.createNativeAd(this, sid);
                adLoader.setListener(this);
            }
        }
        // Four requests go out together, and each callback sends one more while the limit is not
        // reached.
        for (int i = 0; i < preloadCount; i++) {
            requestAd();
        }
    }

    @Override
    public void onAdsLoaded(ArrayList<AdManager.AdItem> ads) {
        if (isFinishing() || adsLoaded) {
            return;
        }
        showAds(ads);
        if (!adLimitReached) {
            requestAd();
        }
    }

    @Override
    public void onNoAds(int errorCode) {
        Log.d("RecommendAppActivity", "onNoAds: ");
        if (isFinishing() || adsLoaded) {
            return;
        }
        showAds(null);
        if (!adLimitReached) {
            requestAd();
        }
    }

    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
}
