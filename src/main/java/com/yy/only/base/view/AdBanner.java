package com.yy.only.base.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.yy.only.base.activity.ActivityWebViewActivity;
import com.yy.only.base.activity.AdActivity;
import com.yy.only.base.activity.WebViewActivity;
import com.yy.only.base.ad.model.ActivityAdModel;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.ad.model.AppAdModel;
import com.yy.only.base.ad.model.CourseModel;
import com.yy.only.base.ad.model.WallpaperAdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner over the theme and wallpaper lists: one page per ad image, with dots under it, turning
 * by itself every few seconds when auto scroll is on. A tap opens the ad's page.
 */
public class AdBanner extends FitScaleFrameLayout {

    /**
     * Milliseconds between page turns; after auto scroll is switched on, the first turn also waits
     * this long.
     */
    private static final long SCROLL_INTERVAL = 4000;

    private final ArrayList<AdModel> ads = new ArrayList<AdModel>();
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private boolean autoScroll;
    private final Runnable scroller = new Runnable() {
        @Override
        public void run() {
            // The runnable re-posts itself only while auto scroll is on and there are two pages or
            // more. Otherwise the loop ends until setAutoScroll starts it again.
            if (autoScroll && ads.size() > 1) {
                // This wraps from the last page back to the first: with 3 ads, page 2 goes to (2 +
                // 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % ads.size(), true);
                postDelayed(this, SCROLL_INTERVAL);
            }
        }
    };

    public AdBanner(Context context) {
        super(context);
    }

    public AdBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run before setAds or any scroll turn, since both use viewPager.
     */
    public void initViews() {
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new BannerAdapter());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new ViewPagerIndicator(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // A 6 dp gap between the dots and the bottom edge.
        params.bottomMargin = (int) (6 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        indicator.setViewPager(viewPager);
    }

    public void setAds(List<AdModel> list) {
        ads.clear();
        if (list != null) {
            ads.addAll(list);
        }
        // The indicator's observer rebuilds the dots for the new pages.
        viewPager.getAdapter().notifyDataSetChanged();
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        // Removing first keeps at most one turn pending, so calling this twice does not double the
        // speed.
        removeCallbacks(scroller);
        if (autoScroll) {
            postDelayed(scroller, SCROLL_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so it never runs after the banner has left the window.
        removeCallbacks(scroller);
        super.onDetachedFromWindow();
    }

    /** Opens the page of the ad: its activity, its app page, or its web page. */
    void openAd(AdModel ad) {
        Context context = getContext();
        Intent intent = null;
        if (ad instanceof ActivityAdModel) {
            intent = new Intent(context, ActivityWebViewActivity.class);
            intent.putExtra("KEY_ACTIVITY_AD_MODEL", ad);
        } else if (ad instanceof AppAdModel) {
            // AdActivity.start opens its own screen, so intent stays null here.
            AdActivity.start(context, (AppAdModel) ad);
        } else if (ad instanceof CourseModel || ad instanceof WallpaperAdModel) {
            String url = ad instanceof CourseModel ? ((CourseModel) ad).getUrl() : ((WallpaperAdModel) ad).getUrl();
            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("KEY_TITLE", ad.getAdName());
            intent.putExtra("KEY_URL", url);
        }
        // An ad of any other type opens nothing.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Final, so the click opens the ad this page was built for, whatever setAds does
            // later.
            final AdModel ad = ads.get(position);
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAd(ad);
                }
            });
            container.addView(image);
            Picasso.with(container.getContext()).load(ad.getAdImageUrl()).into(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * POSITION_NONE makes the pager destroy and rebuild every page on notifyDataSetChanged. So
         * new ads show even at unchanged positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
