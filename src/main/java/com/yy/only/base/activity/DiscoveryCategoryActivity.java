/*
 * Shows a paged list of ad entries for one category and opens the tapped entry's detail URL in
 * WebViewActivity. Subclasses supply the category id, the page title and the mapping from a row
 * position to an AdapterModel. The shared items list sets the row count. Its size is also the
 * offset sent with each page request. onScroll asks for the next page whenever the last row is
 * visible, unless finished is set. The loading flag keeps a second request from starting while one
 * is still pending.
 */
package com.yy.only.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.duowan.mobile.netroid.Request;
import com.yy.only.base.R;
import com.yy.only.base.ad.model.AdModel;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.ImageLoader;
import com.yy.only.base.utils.StoragePaths;
import com.yy.only.base.view.TitleBar;
import com.yy.only.diy.model.Model;

import java.util.ArrayList;

public abstract class DiscoveryCategoryActivity extends BasicActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {
	/**
	 * Set in onCreate; the activity is both its scroll listener and its item-click listener.
	 */
	protected ListView listView;
	protected DiscoveryAdapter adapter;

	/**
	 * Holds the rows loaded so far; getCount and the paging offset both read its size.
	 */
	protected ArrayList<AdModel> items = new ArrayList<AdModel>();

	/**
	 * Once true, reaching the bottom of the list no longer requests pages.
	 */
	protected boolean finished = false;
	/**
	 * Set true when a request starts; nothing in this class resets it, so paging waits until other
	 * code clears it.
	 */
	protected boolean loading = false;
	protected Request request;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// True when the last row is on screen, e.g. first 5 + visible 5 == total 10. An empty list
		// gives 0 + 0 == 0, so a scroll callback with no rows also requests a page.
		if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
			if (!finished) {
				loadMore();
			}
		}
	}

	protected abstract int getCategoryId();

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Reads the row through the subclass's getModel, because the adapter's getItem returns
		// null.
		AdapterModel item = getModel(position);
		String title = getPageTitle();
		Intent intent = new Intent(DiscoveryCategoryActivity.this, WebViewActivity.class);
		intent.putExtra("KEY_SHOW_BACK", true);
		intent.putExtra("KEY_TITLE", title);
		intent.putExtra("KEY_URL", item.mDetailUrl);
		startActivity(intent);
	}

	private void loadMore() {
		if (!loading) {
			loading = true;
			// Sends the current item count as the offset and 10 as the page size, so each page
			// continues where the list ends.
			request = ServerApi.getBannerAdsPaged(getCategoryId(), items.size(),
			        10, new DiscoveryAdCallback(this));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.discovery_list_view);
		TitleBar.setTitle(this, "");
		TitleBar.setBackButton(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		adapter = new DiscoveryAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * Transparent placeholder that reports a fixed 70 by 38 intrinsic size, so an image view that
	 * sizes itself to its drawable keeps its space while the real image loads.
	 */
	class PlaceholderDrawable extends ColorDrawable {
		PlaceholderDrawable(int color) {
			super(color);
		}

		@Override
        public int getIntrinsicHeight() {
	        return 38;
        }

		@Override
        public int getIntrinsicWidth() {
	        return 70;
        }
	}

	/**
	 * Per-row data read by getView and onItemClick: the title and date texts, the image URL and
	 * the detail page URL.
	 */
	public class AdapterModel extends Model {
		public String mDetailUrl;
		public String mTitle;
		public String mImgUrl;
		public String mDate;
	}

	/**
	 * Must return a non-null model for every position below items.size(), since getView and
	 * onItemClick use it directly.
	 */
	protected abstract AdapterModel getModel(int position);

	protected abstract String getPageTitle();

	public class DiscoveryAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private ImageLoader imageLoader;

		public DiscoveryAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
			imageLoader = new ImageLoader();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// View-holder pattern: a new cell caches its child views in its tag, and recycled
			// cells reuse them instead of calling findViewById again.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.discovery_list_view_cell, null);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				holder.infoView = (TextView) convertView.findViewById(R.id.info);
				holder.imageView = (ImageView) convertView.findViewById(R.id.img);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}

			AdapterModel model = getModel(position);

			holder.titleView.setText(model.mTitle);
			holder.infoView.setText(model.mDate);

			// Resets the image before loading, so a recycled row doesn't keep showing the previous
			// row's picture while the new one loads.
			holder.imageView.setImageDrawable(new PlaceholderDrawable(Color.TRANSPARENT));
			// The cache file name is the hashCode of the image URL appended to the cache dir, so
			// mImgUrl must be non-null.
			final String path = StoragePaths.getImageCacheDir() + model.mImgUrl.hashCode();
			imageLoader.display(holder.imageView, null, model.mImgUrl, path, true);

			return convertView;
		}

		public final class ViewHolder {
			public TextView titleView;
			public TextView infoView;
			public ImageView imageView;
		}
	}
}
