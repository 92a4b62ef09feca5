/*
 * Shows the stickers of one category as a ViewPager of grid pages, with up to ten items per page
 * and a dot indicator at the bottom. On attach it builds a new pager and indicator, registers with
 * StickyManager, copies that manager's cached models for typeId and asks it to load the category.
 * On detach it unregisters and drops the adapter. onModelsChanged swaps in the new list and
 * rebuilds the pages. loadStickyData starts a load only while loading is false, and it sets the
 * flag itself.
 */
package com.yy.only.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.only.base.R;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.utils.StickyManager;
import com.yy.only.diy.model.StickyModel;

import java.util.ArrayList;

public class StickyImageViewPager extends RelativeLayout
		implements StickyManager.ModelsChangeListener {
	/**
	 * Items per grid page; StickyImageViewPagerV2 uses the same constant for its page count.
	 */
	final static int MAX_COUNT_PER_PAGE = 10;
	int typeId;
	int[] extraItems;
	BitmapCallback callback;
	private ViewPagerIndicator indicator;
	private GridPagerAdapter adapter;
	private ViewPager viewPager;
	public static int defaultSize = 150;
	ArrayList<StickyModel> models = new ArrayList<StickyModel>();
	/**
	 * Set by loadStickyData before it starts a load, so repeated calls while it is true start
	 * nothing.
	 */
	boolean loading = false;

	public static interface BitmapCallback {
		public void onBitmapSelected(Bitmap bitmap);
	}

	public StickyImageViewPager(Context context) {
		super(context);
	}

	public StickyImageViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyImageViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		StickyManager.getInstance().removeListener(this);

		// Needs a prior onAttachedToWindow, since indicator and viewPager are only created there.
		indicator.detach();
		viewPager.setAdapter(null);
		adapter = null;
	}

	/**
	 * Ceiling division with at least one page. For example, 10 items give 1 page, 11 give 2, and 0
	 * gives 1, so an empty category still shows a page.
	 */
	final int pageCount(int count) {
		return count > 0 ? (count % MAX_COUNT_PER_PAGE == 0 ? count
				/ MAX_COUNT_PER_PAGE : (count / MAX_COUNT_PER_PAGE + 1)) : 1;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// On a re-attach the old pager and indicator are still children, so they are removed
		// before new ones are added.
		if (viewPager != null) {
			removeView(viewPager);
			removeView(indicator);
		}
		viewPager = new ViewPager(getContext());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(134.0F)));
		setBackgroundColor(getResources().getColor(R.color.tab_menu_content_background));

		StickyManager.getInstance().addListener(this);
		// The models list outlives detach and attach, so it is cleared before the cached list is
		// copied in.
		models.clear();
		ArrayList<StickyModel> initModels = StickyManager.getInstance().getModels(typeId);
		if (initModels != null) {
			models.addAll(initModels);
		}
		adapter = new GridPagerAdapter();
		viewPager.setAdapter(adapter);

		indicator = new ViewPagerIndicator(getContext());
		indicator.setDotResources(R.drawable.grey_dot_normal, R.drawable.grey_dot_highlight);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.bottomMargin = ScreenUtils.dpToPx(5.0F);
		addView(indicator, lp);
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(new PagerPageChangeListener(this));
		loadStickyData();
	}

	@Override
	public void onModelsChanged(int typeId, ArrayList<StickyModel> models) {
		// Changes for other categories are ignored, and adapter is null between detach and the
		// next attach.
		if (this.typeId == typeId) {
			this.models.clear();
			if (models != null) {
				this.models.addAll(models);
			}
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	static class IntPair {
		int first, second;
	}

	final void loadStickyData() {
		if (!loading) {
			loading = true;
			getDataManager().loadCategory(typeId, new PagerLoadCallback(this));
		}
	}

	final ImageView createItemView() {
		FitScaleImageView result = new FitScaleImageView(getContext());
		result.setFitEnabled(true);
		result.setAspectRatio(1, 1);
		int padding = ScreenUtils.dpToPx(10.0F);
		result.setPadding(padding, padding, padding, padding);
		result.setPaddingAware(true);
		result.setLayoutParams(new GridView.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtils
				.dpToPx(67.0F)));
		result.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return result;
	}

	final StickyManager getDataManager() {
		return StickyManager.getInstance();
	}

	/**
	 * Supplies one GridView page per position; each page's own adapter and click listener receive
	 * the page index.
	 */
	class GridPagerAdapter extends PagerAdapter {
		final StickyImageViewPager pager = StickyImageViewPager.this;

		@Override
		public int getCount() {
			// Uses the larger of the loaded count and the manager's total, so pages exist for
			// items not yet loaded, and adds extraItems. For example, 8 loaded, a total of 23 and
			// 2 extras give 25, which is 3 pages.
			int count = Math.max(models.size(), getDataManager().getTotalCount(typeId))
					+ (extraItems != null ? extraItems.length : 0);
			return StickyImageViewPager.this.pageCount(count);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			View layout = inflater.inflate(R.layout.sticky_gridview, null);
			GridView gridView = (GridView) layout.findViewById(R.id.sticky_grid_view);
			gridView.setAdapter(new PagerPageAdapter(this, position));
			gridView.setOnItemClickListener(new PagerItemClickListener(this, position));
			container.addView(layout);
			return layout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (object != null) {
				container.removeView((View) object);
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every page, so
			// each grid rebinds to the current models.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
