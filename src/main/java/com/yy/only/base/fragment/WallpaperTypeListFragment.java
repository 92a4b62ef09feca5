/*
 * Grid of wallpaper categories that opens a category screen on tap. reload fills the category
 * list, types, from a JSON copy cached in preferences and then starts ServerApi.getCatalogs with a
 * callback. saveHistory writes the current list back under the same key. The grid adapter reads
 * types directly, so a change to the list appears only after notifyDataSetChanged. The grid view
 * and adapter exist only between onCreateView and onDestroyView, while types lives as long as the
 * fragment.
 */
package com.yy.only.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.yy.only.base.R;
import com.yy.only.base.activity.OnlineWallpaperActivity;
import com.yy.only.base.activity.WallpaperTypeActivity;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.utils.DebugLog;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.diy.model.WallpaperTypeModel;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class WallpaperTypeListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener
{
	/**
	 * Read by the adapter and handed to the catalog callback through this fragment; reload
	 * replaces it with a new list rather than clearing it.
	 */
	ArrayList<WallpaperTypeModel> types = new ArrayList<WallpaperTypeModel>();
	private GridView gridView;
	GridAdapter adapter;
	private View rootView;
	private int pageSize = 24;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		DebugLog.info("WallpaperTypeListFragment::onCreate");
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so adapter is still null here; the grid shows the cached list
		// when it is first built.
		reload();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Detaches the root from its parent and drops the view, adapter and listener references,
		// so the destroyed views are not held by this fragment.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (null != parent)
		{
			parent.removeView(rootView);
		}
		gridView.setAdapter(null);
		gridView.setOnItemClickListener(null);
		rootView = null;
		gridView = null;
		adapter = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_wallpaper_type_list, container, false);

		gridView = (GridView) rootView.findViewById(R.id.grid_view);
		adapter = new GridAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		return rootView;
	}

	final void saveHistory()
	{
		// Serialises the whole list with Gson; loadHistory reads the same key back.
		String jsonStr = new Gson().toJson(types);
		PreferenceHelper.putString("HISTORY_WALLPAPER_TYPE_LIST", jsonStr);
	}

	private void loadHistory()
	{
		types.clear();
		// The empty default means nothing is cached, and the list then stays empty.
		String jsonStr = PreferenceHelper.getString2("HISTORY_WALLPAPER_TYPE_LIST", "");
		if (!TextUtils.isEmpty(jsonStr))
		{
			try
			{
				// The type token supplies the generic list type Gson needs; a malformed string is
				// caught below and leaves types empty.
				ArrayList<WallpaperTypeModel> models =
						new Gson().fromJson(jsonStr, new WallpaperTypeTypeToken(this).getType());
				if (models != null)
				{
					types.addAll(models);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	private void reload()
	{
		types = new ArrayList<WallpaperTypeModel>();
		loadHistory();
		if (null != adapter)
		{
			adapter.notifyDataSetChanged();
		}
		// Requests the server catalog list, passing this fragment to the callback.
		ServerApi.getCatalogs(new WallpaperTypeCallback(this));
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(getActivity(), WallpaperTypeActivity.class);
		intent.putExtra("EXTRA_KEY_TYPE", 0);
		intent.putExtra("EXTRA_KEY_CATALOG_NAME", types.get(position)
				.getCatalogName());
		intent.putExtra("EXTRA_KEY_CATALOG_ID", types.get(position)
				.getCatalogId());
		// The source flag is 2 when hosted by OnlineWallpaperActivity and 1 otherwise; request
		// code 8 identifies the reply in onActivityResult.
		intent.putExtra("EXTRA_KEY_FROM_FLAG",
						getActivity() instanceof OnlineWallpaperActivity ? 2 : 1);
		startActivityForResult(intent, 8);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
						 int totalItemCount)
	{
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{

	}

	static class ViewHolder
	{
		ImageView logo;
		TextView title;
	}


	class GridAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return types.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself, boxed, not the category model.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// New row: inflate it once, force a 1:1 shape and cache the child views in a
			// ViewHolder tag; recycled rows reuse that tag.
			if (convertView == null)
			{
				LayoutInflater inflater =
						(LayoutInflater) LayoutInflater.from(getActivity());
				FitScaleFrameLayout v = (FitScaleFrameLayout) inflater
						.inflate(R.layout.wallpaper_type_list_item, null);
				convertView = v;
				v.setFitMode(1);
				v.setAspectRatio(1, 1);
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
														LayoutParams.WRAP_CONTENT);
				v.setLayoutParams(params);
				holder = new ViewHolder();
				holder.logo = (ImageView) v.findViewById(R.id.theme_type_logo);
				holder.title = (TextView) v.findViewById(R.id.theme_type_title);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			WallpaperTypeModel model = types.get(position);

			String logoUrl = model.getImgUrl();
			// Picasso shows the placeholder until the logo loads, and on a recycled row the new
			// load replaces the earlier image request.
			Picasso.with(getActivity()).load(logoUrl)
					.placeholder(R.drawable.small_thumbnail_placeholder).into(holder.logo);

			holder.title.setText(model.getCatalogName());
			return convertView;
		}
	}
}
