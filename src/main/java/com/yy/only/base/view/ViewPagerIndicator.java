/*
 * Draws one ImageView dot per ViewPager page and shows the current page's dot with the selected
 * bitmap. bind decodes both bitmaps, takes the pager's page-change listener slot and registers a
 * data-set observer on the pager's adapter. It then builds the dots and selects the first. Because
 * it occupies that slot, it forwards every page event to the listener given to
 * setOnPageChangeListener. detach undoes bind and needs a bound pager that still has its adapter.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;

import java.util.ArrayList;

public class ViewPagerIndicator extends LinearLayout implements OnPageChangeListener {

    private int normalResId = R.drawable.item;
    private int selectedResId = R.drawable.item_select;
    private OnPageChangeListener pageChangeListener = null;
    private ViewPager viewPager;
    private Bitmap selectedBitmap;
    private Bitmap normalBitmap;
    private int dotMargin = 10;
    private ArrayList<View> dotViews = new ArrayList<>();

    private int itemCount;
    int currentIndex = 0;
    private DataSetObserver dataObserver;

    public ViewPagerIndicator(Context context) {
        super(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置OnPageChangeListener
     */
    public void setOnPageChangeListener(OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * 设置Dot关联的图片资源id
     *
     * @param normalResId 正常情况下的图片id
     * @param selectResId 选中情况下的图片id
     */
    public void setDotResources(int normalResId, int selectResId) {
        // Only stored; the bitmaps are decoded in bind, so a change shows after the next bind.
        this.normalResId = normalResId;
        this.selectedResId = selectResId;
    }

    public void detach() {
        viewPager.getAdapter().unregisterDataSetObserver(dataObserver);
        viewPager.setOnPageChangeListener(null);
        viewPager = null;
    }

    /**
     * Needs a pager whose adapter is already set. If decoding throws, the stack trace is printed
     * and the dots are built with whichever bitmaps were assigned.
     */
    public void bind(ViewPager viewPager, int count) {
        try {
            normalBitmap = BitmapFactory.decodeResource(getResources(), normalResId);
            selectedBitmap = BitmapFactory.decodeResource(getResources(), selectedResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(this);
        dataObserver = new PagerIndicatorObserver(this, viewPager);
        viewPager.getAdapter().registerDataSetObserver(dataObserver);
        buildDots(count);
        selectDot(0);
    }

    /**
     * Sizes the row from the adapter's current page count.
     */
    public void setViewPager(ViewPager viewPager) {
        bind(viewPager, viewPager.getAdapter().getCount());
    }

    /**
     * Replaces all dots with count new ones showing the normal bitmap. Each is 11dp high with
     * dotMargin / 2 pixels on each side, so neighbours sit dotMargin pixels apart. currentIndex is
     * left unchanged, and no dot is highlighted until selectDot runs.
     */
    final void buildDots(int count) {
        itemCount = count;
        removeAllViews();
        dotViews.clear();

        for (int i = 0; i < count; i++) {
            ImageView image = new ImageView(getContext());
            image.setImageBitmap(normalBitmap);
            image.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, ScreenUtils.dpToPx(11));
            params.setMargins(dotMargin / 2, 0, dotMargin / 2, 0);
            addView(image, params);
            dotViews.add(image);
        }
    }

    /**
     * Negative indexes and an empty row are ignored. Larger indexes wrap, so index 7 with 5 dots
     * selects dot 2.
     */
    public void selectDot(int index) {
        if (index < 0 || dotViews.size() == 0) {
            return;
        }

        index = index % dotViews.size();

        // Guards the old index, which can be past the end after buildDots made fewer dots.
        if (currentIndex < dotViews.size()) {
            ((ImageView) dotViews.get(currentIndex)).setImageBitmap(normalBitmap);
        }
        currentIndex = index;
        ((ImageView) dotViews.get(index)).setImageBitmap(selectedBitmap);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot before passing the event on.
        selectDot(position);
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
