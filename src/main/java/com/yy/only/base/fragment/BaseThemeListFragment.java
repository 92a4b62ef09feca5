/*
 * Holds the data and loading logic behind the theme lists: a theme list and an ad list feed one
 * adapter, in which AdHelper decides which positions show themes, ads or a spacer. Loads run as
 * RxJava zips of a theme fetch and an ad fetch. loadInitialThemes fills or replaces the list, and
 * loadNextThemes appends pages until an empty page marks the end. One subscription is tracked at a
 * time so onDestroy can cancel it. Selecting a theme hands the themes and current ads to the host
 * activity's callback and parks the ads in previousAds until a subclass restores them.
 */
package com.yy.only.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.ad.provider.AdRenderer;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.ListItemView;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseThemeListFragment extends BaseFragment
{
    /**
     * Implemented by the host activity; it is picked up in onAttach and dropped in onDetach, so
     * selections made while detached go nowhere.
     */
    public static interface ThemeListCallback
    {
        void onThemeSelected(List<ThemePackageModel> themes, List<AdManager.AdController> ads, int position, int totalCount);
    }

    static class ViewHolder
    {
        public ListItemView thumbnail;
        public ImageView originalLabel;
        /**
         * Starts out empty rather than null, so equals checks work before any theme is bound.
         */
        public String themeId = "";
    }

    protected ThemeListCallback callback;

    /**
     * These final lists are shared by reference with the adapter and subclasses, so they are
     * cleared and refilled rather than replaced.
     */
    protected final ArrayList<ThemePackageModel> themes = new ArrayList<>();
    protected final ArrayList<AdManager.AdController> ads = new ArrayList<>();
    /**
     * Holds the ads handed to the callback on the last selection; onDestroy destroys them together
     * with ads.
     */
    protected ArrayList<AdManager.AdController> previousAds = new ArrayList<>();

    /**
     * Guards against overlapping loads; it is checked before a load starts and cleared when a
     * result arrives or the load is cancelled.
     */
    boolean loading = false;

    private rx.Subscription loadSubscription;

    protected boolean reachedEnd = false;
    /**
     * Id of the last accepted initial result, which onInitialLoaded compares to drop repeats.
     */
    protected long requestId = 0;
    protected AdManager.AdRequest nativeAdLoader;

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        // An activity that does not implement the callback leaves it null, and selections are then
        // ignored.
        if (activity instanceof ThemeListCallback)
        {
            callback = (ThemeListCallback) activity;
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setupAds();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Any pending load is cancelled before the ad controllers are destroyed, so no result is
        // delivered afterwards.
        onLogout();
        for (AdManager.AdController holder : ads)
        {
            holder.destroy();
        }


        for (AdManager.AdController holder : previousAds)
        {
            holder.destroy();
        }
    }

    protected void selectTheme(int position)
    {
        dispatchSelection(position, 0);
    }

    protected void dispatchSelection(int position, int size)
    {
        // The ads list is emptied and its controllers moved to previousAds, which the callback
        // receives until onPositionSelected copies them back; size is passed on as the total
        // count.
        if (null != callback)
        {
            previousAds.clear();
            previousAds.addAll(ads);
            ads.clear();
            callback.onThemeSelected(themes, previousAds, position, size);
            onAdsUpdated();
        }
    }

    protected void onItemsChanged()
    {
    }

    protected void onAdsUpdated()
    {
    }

    protected boolean canLoadMore()
    {
        return true;
    }

    protected View createItemView(ViewGroup parent)
    {
        FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.theme_list_item_layout, parent, false);
        view.setFitMode(1);
        view.setAspectRatio(9, 16);
        ViewHolder holder = new ViewHolder();
        holder.thumbnail = (ListItemView) view.findViewById(R.id.image);
        holder.originalLabel = (ImageView) view.findViewById(R.id.iv_original_theme_lable);

        view.setTag(holder);
        return view;
    }

    public abstract static class ThemeBaseAdapter extends BaseAdapter
    {

    }

    public class ThemeListAdapter extends ThemeBaseAdapter
    {
        @Override
        public int getViewTypeCount()
        {
            // The framework requires every getItemViewType result to stay below this count.
            return AdHelper.getAdCount();
        }

        @Override
        public int getItemViewType(int position)
        {
            // In getView, 0 is a theme cell, 1 is an ad cell and 2 is the spacer built by onLogin.
            return AdHelper.getAdValue(position, themes.size(), ads.size());
        }

        @Override
        public int getCount()
        {
            return AdHelper.getAdCountByTypeAndSlot(themes.size(), ads.size());
        }

        @Override
        public Object getItem(int position)
        {
            int viewType = getItemViewType(position);

            // Each type maps the position into its own list with a different helper; any other
            // type has no item.
            if (viewType == 0)
            {
                return themes.get(AdHelper.getAdInterval(position, themes.size(), ads.size()));
            }
            else if (viewType == 1)
            {
                return ads.get(AdHelper.getAdLimit(position, themes.size(), ads.size()));
            }
            return null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup)
        {
            int viewType = getItemViewType(position);
            // A renderer is created on every call, whatever the view type.
            final AdRenderer adRenderer = AdHelper.createAdRenderer(getActivity());

            // A new view is built for its type only when no recycled view is supplied.
            if (null == convertView)
            {
                if (viewType == 0)
                {
                    convertView = createItemView(viewGroup);
                }
                else if (viewType == 1)
                {
                    convertView = adRenderer.createView(viewGroup);
                }
                else if (viewType == 1)
                {
                    convertView = adRenderer.createView(viewGroup);
                }
                else if (viewType == 2)
                {
                    convertView = onLogin();
                }
            }

            // Binding runs on new and recycled views alike; type 2 views get no binding.
            if (viewType == 0)
            {
                bindThemeView(convertView, themes.get(AdHelper.getAdInterval(position, themes.size(), ads.size())));
            }
            else if (viewType == 1)
            {
                adRenderer.bindView(convertView, ads.get(AdHelper.getAdLimit(position, themes.size(), ads.size())));
            }
            else if (viewType == 1)
            {
                adRenderer.bindView(convertView, ads.get(AdHelper.getAdLimit(position, themes.size(), ads.size())));
            }

            return convertView;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

    // empty spacer view shown after the list items
    private View onLogin()
    {
        View view = new View(getActivity());
        view.setLayoutParams(new AbsListView.LayoutParams(0, ScreenUtils.dpToPx(80.0F)));
        return view;
    }

    protected void bindThemeView(View view, ThemePackageModel model)
    {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A null model leaves the view showing its previous theme and id.
        if (null != model)
        {
            holder.themeId = model.getThemeID();
            holder.thumbnail.bindTheme(model);
            if (model.isOriginalTheme())
            {
                holder.originalLabel.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.originalLabel.setVisibility(View.GONE);
            }
        }
    }

    public void onPositionSelected(int position)
    {
    }

    protected boolean shouldLoadAds()
    {
        return false;
    }

    protected void setupAds()
    {
        // The list ad loader exists only when the subclass opts in and the config enables list
        // ads; otherwise fetchAds returns an empty list.
        if (shouldLoadAds() && ConfigManager.getInstance().isAdAppListEnable())
        {
            BaseApplication application = BaseApplication.getInstance();
            nativeAdLoader = application.getAdManager().createListAd(getActivity());
        }
    }

    protected void loadInitialThemes()
    {
        // A second call while a load is in flight is dropped.
        if (loading)
        {
            return;
        }

        // An empty list passes 24 as start; otherwise the current theme count is passed.
        int start;
        if (themes.isEmpty())
        {
            start = 24;
        }
        else
        {
            start = themes.size();
        }

        // The ads requested are those AdHelper reckons for that start, never fewer than 10; for
        // example, a computed 6 becomes 10.
        int count = AdHelper.getAdCountByType(start);
        count = count < 10 ? 10 : count;
        // zip emits only after both fetches produce a value; fetchAds returns an immediate empty
        // list when ads are off, so the themes still arrive.
        loadSubscription = rx.Observable.zip(fetchInitialThemes(start),
                fetchAds(count), new ThemeAdZipper(this))
                .doOnSubscribe(new ThemeLoadingBeginAction(this)).doOnTerminate(new ThemeLoadingEndAction(this))
                .subscribe(new ThemeListSubscriber(this));
    }

    protected void onInitialLoaded(boolean success, ArrayList<ThemePackageModel> result, long requestId)
    {
        loading = false;
        if (success)
        {
            // A result is taken if its id differs from the last accepted one, if it carries -1, or
            // if it holds more themes than are shown; for example, the same id with 20 results
            // while 24 are shown is ignored.
            if (this.requestId != requestId || requestId == -1 || themes.size() < result.size())
            {
                this.requestId = requestId;
                replaceThemes(result);
                onLoadFinished();
                onItemsChanged();
            }
        }
    }

    protected void loadNextThemes()
    {
        if (!canLoadMore())
        {
            return;
        }

        if (loading)
        {
            return;
        }

        if (reachedEnd)
        {
            return;
        }

        // This is the shortfall between the ads AdHelper wants for 24 more themes and the ads
        // already held; a negative shortfall requests none, and any other value requests 10.
        int count = AdHelper.getAdCountByType(themes.size() + 24) - ads.size();
        count = count < 0 ? 0 : 10;

        loadSubscription = rx.Observable.zip(fetchNextThemes(), fetchAds(count), new ThemeListZipper(this))
                .doOnSubscribe(new ThemeRefreshBeginAction(this)).doOnTerminate(new ThemeRefreshEndAction(this))
                .subscribe(new ThemeListSubscriber2(this));
    }

    protected void onNextLoaded(boolean success, ArrayList<ThemePackageModel> result, long requestId)
    {
        loading = false;

        if (success)
        {
            // A null or empty page sets reachedEnd, after which loadNextThemes stops paging for
            // this fragment.
            if (result != null && !result.isEmpty())
            {
                appendThemes(result);
            }
            else
            {
                reachedEnd = true;
            }
        }
    }

    protected void replaceThemes(ArrayList<ThemePackageModel> themes)
    {
        // The list is cleared and refilled in place because the adapter reads this same list.
        this.themes.clear();
        this.themes.addAll(themes);
        onItemsChanged();
    }

    protected void appendThemes(ArrayList<ThemePackageModel> themes)
    {
        if (themes == null || themes.isEmpty())
        {
            return;
        }
        this.themes.addAll(themes);
        onItemsChanged();
    }

    protected void onLoadFinished()
    {
    }

    private void onLogout()
    {
        // Unsubscribing stops the pending result from arriving, so loading is cleared here to let
        // a later load start.
        if (loadSubscription != null)
        {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
        loading = false;
    }

    /**
     * The default builds no request; subclasses that page from the server override it.
     */
    protected com.duowan.mobile.netroid.b.c createRequest(int start, int limit, com.duowan.mobile.netroid.o<JSONObject> listener)
    {
        return null;
    }

    protected rx.Observable<Pair<ArrayList<ThemePackageModel>, Long>> fetchInitialThemes(final int start)
    {
        return rx.Observable.create(new ThemeFetchAction(this, start));
    }

    protected rx.Observable<Pair<ArrayList<ThemePackageModel>, Long>> fetchNextThemes()
    {
        return rx.Observable.create(new ThemeListLoader(this));
    }

    protected rx.Observable<ArrayList<AdManager.AdController>> fetchAds(final int count)
    {
        // If any of the three conditions fails, an already completed empty list is returned, so
        // zip still emits.
        if (shouldLoadAds() && nativeAdLoader != null && count > 0)
        {
            return rx.Observable.create(new ThemeAdLoader(this, count));
        }
        else
        {
            return rx.Observable.just(new ArrayList<AdManager.AdController>());
        }
    }
}
