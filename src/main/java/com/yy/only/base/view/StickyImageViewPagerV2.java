/*
 * Displays the stickers of one StickyTypeModel as paged grids, reusing the page size of
 * StickyImageViewPager. The models are read from StickyTypeManager once, on attach. No listener is
 * registered and no load is started, so later changes appear only after a re-attach. The page
 * count comes from the loaded models alone. setType must be called before the view is attached,
 * because onAttachedToWindow dereferences type. Item selection is reported through
 * BitmapLoadCallback, which also carries canChangeColor.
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
import com.yy.only.base.utils.StickyTypeManager;
import com.yy.only.diy.model.StickyModel;
import com.yy.only.diy.model.StickyTypeModel;

import java.util.ArrayList;

public class StickyImageViewPagerV2 extends RelativeLayout {

	/**
	 * Must be set before attach; its getType() picks which models are read from StickyTypeManager.
	 */
	StickyTypeModel type;

	BitmapLoadCallback callback;
	private ViewPagerIndicator indicator;
	private GridPagerAdapter adapter;
	private ViewPager viewPager;

	ArrayList<StickyModel> models = new ArrayList<StickyModel>();

	public static interface BitmapLoadCallback {
		public void onBitmapSelected(Bitmap bitmap, boolean canChangeColor);
	}

	public StickyImageViewPagerV2(Context context) {
		super(context);
	}

	public StickyImageViewPagerV2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyImageViewPagerV2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setType(StickyTypeModel type) {
		this.type = type;
	}

	public void setCallback(BitmapLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		indicator.detach();
		viewPager.setAdapter(null);
		adapter = null;
	}

	/**
	 * Same rule as StickyImageViewPager.pageCount. For example, 21 models give 3 pages, and 0
	 * models give 1 empty page.
	 */
	private int pageCount(int count) {
		return count > 0 ? (count % StickyImageViewPager.MAX_COUNT_PER_PAGE == 0 ? count
				/ StickyImageViewPager.MAX_COUNT_PER_PAGE : (count / StickyImageViewPager.MAX_COUNT_PER_PAGE + 1))
				: 1;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On a re-attach the old pager and indicator are still children, so they are removed
		// first.
		if (viewPager != null) {
			removeView(viewPager);
			removeView(indicator);
		}
		viewPager = new ViewPager(getContext());
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(134.0F)));
		setBackgroundColor(getResources().getColor(R.color.tab_menu_content_background));

		ArrayList<StickyModel> initModels = StickyTypeManager.getInstance().getModels(
				type.getType());
		// When the manager returns null, the models from the previous attach are kept rather than
		// cleared.
		if (initModels != null) {
			models.clear();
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
	}

	static class IntPair {
		int index, id;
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

	final StickyTypeManager getDataManager() {
		return StickyTypeManager.getInstance();
	}

	/**
	 * Builds one grid page per position; its page adapter and click listener receive the page
	 * index to select that page's items.
	 */
	class GridPagerAdapter extends PagerAdapter {
		final StickyImageViewPagerV2 pager = StickyImageViewPagerV2.this;

		@Override
		public int getCount() {
			// Counts only the models already held, with no server total or extra items, unlike the
			// first pager.
			int count = models.size();
			return StickyImageViewPagerV2.this.pageCount(count);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LayoutInflater inflater = LayoutInflater.from(container.getContext());
			View layout = inflater.inflate(R.layout.sticky_gridview, null);
			GridView gridView = (GridView) layout.findViewById(R.id.sticky_grid_view);
			gridView.setAdapter(new StickyPageAdapter(this, position));
			gridView.setOnItemClickListener(new StickyItemClickListener2(this, position));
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
			// POSITION_NONE forces every page to be recreated on notifyDataSetChanged.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}
}
