/*
 * Keeps a list of wallpapers and a list of ad controllers and feeds both to an adapter that
 * interleaves them, with positions mapped through AdHelper. Each page load zips a wallpaper source
 * with an ad source in RxJava, brackets the subscription with actions run on subscribe and on
 * terminate, and reports back through onFirstPageResult or onNextPageResult. The loading flag
 * blocks overlapping requests, noMore stops paging, and sequence holds the value returned with the
 * first page. Dispatching hands the wallpapers and current ads to an attached
 * OnPageLoadedListener, moving the ads into oldAds so onDestroy can destroy both sets.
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

import com.yy.only.base.BaseApplication;
import com.yy.only.base.R;
import com.yy.only.base.config.ConfigManager;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.ad.provider.AdRenderer;
import com.yy.only.base.manager.AdManager;
import com.yy.only.base.utils.ScreenUtils;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.ListItemView;
import com.yy.only.diy.model.WallpaperModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;

public abstract class BaseWallpaperListFragment extends BaseFragment {
    /**
     * Adapter data; in this class it changes only through setWallpapers and appendWallpapers, both
     * of which call onDataChanged.
     */
    protected final ArrayList<WallpaperModel> wallpapers = new ArrayList<WallpaperModel>();
    /**
     * Ad controllers not yet handed off; dispatchPageWithCount moves them into oldAds.
     */
    protected final ArrayList<AdManager.AdController> ads = new ArrayList<AdManager.AdController>();
    /**
     * Created in initAd only when both the subclass and the config allow ads; while null, adSource
     * yields an empty list.
     */
    protected AdManager.AdRequest adLoader;
    protected OnPageLoadedListener listener;
    /**
     * While true, loadFirstPage and loadNextPage return at once; onFirstPageResult,
     * onNextPageResult and cancelRequest set it back to false.
     */
    boolean loading = false;
    /**
     * Set when a successful next page comes back empty; nothing in this class resets it.
     */
    protected boolean noMore = false;
    protected long sequence = 0L;
    private Subscription subscription;
    /**
     * Ads already given to the listener, kept here so onDestroy can destroy them.
     */
    protected ArrayList<AdManager.AdController> oldAds = new ArrayList<AdManager.AdController>();

    /**
     * Subclasses return true to allow ads; with false, initAd creates no loader and adSource
     * returns an empty list.
     */
    protected boolean isAdEnabled() {
        return false;
    }

    public abstract static class BaseListAdapter extends BaseAdapter {
    }

    public class WallpaperListAdapter extends BaseListAdapter {

        @Override
        public int getViewTypeCount() {
            return AdHelper.getAdCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on both list sizes, so a position's type can shift whenever either
            // list grows.
            return AdHelper.getAdValue(position, wallpapers.size(), ads.size());
        }

        @Override
        public int getCount() {
            // The row count combines the wallpaper and ad totals through AdHelper rather than
            // using wallpapers.size() alone.
            return AdHelper.getAdCountByTypeAndSlot(wallpapers.size(), ads.size());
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
        public View getView(int position, View convertView, final ViewGroup parent) {
            // view types: 0 wallpaper, 1 ad, 2 spacer
            int type = getItemViewType(position);
            View view = null;
            // A new renderer is made on each call and used both to create and to bind ad rows.
            final AdRenderer adRenderer = AdHelper.createAdRenderer(getActivity());
            // A recycled view is reused as is; the list recycles per view type, so a wallpaper row
            // still carries the holder that bindWallpaper expects.
            if (convertView == null) {
                if (type == 0) {
                    view = createWallpaperView(parent);
                } else if (type == 1) {
                    view = adRenderer.createView(parent);
                } else if (type == 1) {
                    view = adRenderer.createView(parent);
                } else if (type == 2) {
                    view = createSpacerView();
                }
            } else {
                view = convertView;
            }
            // Spacer rows (type 2) get no binding; wallpaper and ad rows map the adapter position
            // to an index in their own list through AdHelper.
            if (type == 0) {
                bindWallpaper(view, wallpapers.get(AdHelper.getAdInterval(position, wallpapers.size(), ads.size())));
            } else if (type == 1) {
                adRenderer.bindView(view, ads.get(AdHelper.getAdLimit(position, wallpapers.size(), ads.size())));
            } else if (type == 1) {
                adRenderer.bindView(view, ads.get(AdHelper.getAdLimit(position, wallpapers.size(), ads.size())));
            }
            return view;
        }


    }

    protected View createWallpaperView(ViewGroup parent) {
        FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.theme_list_item_layout, parent, false);
        view.setFitMode(1);
        // Cells keep a 9:16 aspect ratio.
        view.setAspectRatio(9, 16);

        // bindWallpaper reads this holder back from the tag, so wallpaper rows must be created
        // here.
        ViewHolder holder = new ViewHolder();
        holder.image = (ListItemView) view.findViewById(R.id.image);
        view.setTag(holder);

        return view;
    }

    private View createSpacerView() {
        View spacer = new View(getActivity());
        // A blank row with zero width and a fixed height of 80dp.
        spacer.setLayoutParams(new AbsListView.LayoutParams(0, ScreenUtils.dpToPx(80.0F)));
        return spacer;
    }

    protected void bindWallpaper(View view, WallpaperModel item) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // A null item leaves a recycled view showing whatever it was last bound to.
        if (item != null) {
            holder.wallpaperId = item.getWallpaperId();
            holder.image.bindWallpaper(item);
        }
    }

    static class ViewHolder {
        public ListItemView image;
        public String wallpaperId = "";
    }

    public interface OnPageLoadedListener {
        public void onPageLoaded(List<WallpaperModel> wallpapers,
                                 List<AdManager.AdController> ads, int configValue, int newCount);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only an activity that implements the interface gets pages; otherwise listener stays null
        // and dispatching does nothing.
        if (activity instanceof OnPageLoadedListener) {
            listener = (OnPageLoadedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public void onPageChanged(int position) {
    }

    protected void dispatchPage(int configValue) {
        dispatchPageWithCount(configValue, 0);
    }

    // Hands the current ads over to the listener; they are released on destroy.
    protected void dispatchPageWithCount(int configValue, int newCount) {
        // Without a listener the ads stay in ads and onDispatched is not called.
        if (listener != null) {
            oldAds.clear();
            // The same oldAds list object goes to the listener, so the next dispatch clears and
            // refills the list it received.
            oldAds.addAll(ads);
            ads.clear();
            listener.onPageLoaded(wallpapers, oldAds, configValue, newCount);
            onDispatched();
        }
    }


    protected void onDataChanged() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad loader must exist before any page load, because adSource checks it.
        initAd();
    }

    protected void initAd() {
        if (isAdEnabled() && ConfigManager.getInstance().isAdAppListEnable()) {
            adLoader = BaseApplication.getInstance().getAdManager().createListAd(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing first stops results from arriving after the ads have been destroyed.
        cancelRequest();
        for (AdManager.AdController adController : ads) {
            adController.destroy();
        }
        for (AdManager.AdController adController : oldAds) {
            adController.destroy();
        }

    }

    protected void onDispatched() {

    }

    protected void saveHistory() {
    }

    protected void loadFirstPage() {
        if (loading) {
            return;
        }
        // Ads are sized for a 24-item first page, with at least 10 requested; for example, an
        // AdHelper result of 3 becomes 10.
        int numFetch = AdHelper.getAdCountByType(24);
        if (numFetch < 10) {
            numFetch = 10;
        }

        // zip emits only after both sources have emitted, pairing one wallpaper page with one ad
        // list.
        subscription = Observable.zip(firstPageSource(24), adSource(numFetch), new WallpaperZipper(this))
                .doOnSubscribe(new WallpaperLoadingBeginAction(this))
                .doOnTerminate(new WallpaperLoadingEndAction(this))
                .subscribe(new WallpaperListSubscriber2(this));
    }

    protected void onFirstPageResult(boolean isSuccess, ArrayList<WallpaperModel> datas, long seq) {
        loading = false;
        if (isSuccess) {
            // On failure the sequence and the shown list stay unchanged.
            this.sequence = seq;
            setWallpapers(datas);
            saveHistory();
            onDataChanged();
        }
    }

    protected void loadNextPage() {
        // Checks run in order: subclass veto, a request already in flight, then end of data.
        if (!canLoadMore()) {
            return;
        }

        if (loading) {
            return;
        }

        if (noMore) {
            return;
        }
        // Sizes ads for the list after one more 24-item page; if that is below the ads already
        // held, none are fetched, otherwise a fixed 10. For example, 48 wallpapers gives a total
        // of 72; if AdHelper returns 5 while 7 ads are held, numFetch is 0.
        int numFetch = AdHelper.getAdCountByType(wallpapers.size() + 24);
        if (numFetch - ads.size() < 0) {
            numFetch = 0;
        } else {
            numFetch = 10;
        }


        subscription = Observable.zip(nextPageSource(), adSource(numFetch), new PairCombiner(this))
                .doOnSubscribe(new SetLoadingAction(this))
                .doOnTerminate(new ClearLoadingAction(this))
                .subscribe(new WallpaperListSubscriber(this));
    }

    protected void onNextPageResult(boolean isSuccess, ArrayList<WallpaperModel> datas, long seq) {
        loading = false;
        if (isSuccess) {
            // A successful null or empty page marks the end; a failure leaves noMore unchanged, so
            // paging can be tried again.
            if (datas != null && !datas.isEmpty()) {
                appendWallpapers(datas);
            } else {
                noMore = true;
            }
        }
    }

    protected void setWallpapers(ArrayList<WallpaperModel> input) {
        wallpapers.clear();
        wallpapers.addAll(input);
        onDataChanged();
    }

    protected void appendWallpapers(ArrayList<WallpaperModel> input) {
        // Null or empty input is ignored without notifying.
        if (input == null || input.isEmpty()) {
            return;
        }
        wallpapers.addAll(input);
        onDataChanged();
    }

    protected boolean canLoadMore() {
        return true;
    }

    private void cancelRequest() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Reset even when no request was active, so later loads are not blocked.
        loading = false;
    }

    protected Observable<Pair<ArrayList<WallpaperModel>, Long>> firstPageSource(int count) {
        // Each emission pairs the page with a sequence value, which onFirstPageResult stores.
        return Observable.create(new PageFetcher(this, count));
    }

    protected Observable<Pair<ArrayList<WallpaperModel>, Long>> nextPageSource() {
        return Observable.create(new WallpaperFetchAction(this));
    }

    protected com.duowan.mobile.netroid.b.c createRequest(int pageOffset, int pageSize, com.duowan.mobile.netroid.o<JSONObject> listener) {
        return null;
    }

    protected Observable<ArrayList<AdManager.AdController>> adSource(int numAds) {
        // Any of these conditions yields a single empty list, so zip still emits and the wallpaper
        // page is not held back.
        if (!isAdEnabled() || adLoader == null || numAds <= 0) {
            return Observable.just(new ArrayList<AdManager.AdController>());
        }
        return Observable.create(new WallpaperAdLoadAction(this, numAds));
    }
}
