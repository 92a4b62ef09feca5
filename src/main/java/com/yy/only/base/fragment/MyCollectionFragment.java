/*
 * Shows the account's collected themes in a grid, with the currently applied theme moved to the
 * front. onCreate builds the list from the account's collection sync, registers this fragment as
 * an account listener, and registers a receiver for the theme-applied-changed broadcast. onDestroy
 * undoes both registrations. A logout rebuilds the list, while login does nothing here. Clicks on
 * items of view type 0 are tracked, and then every click is handed to dispatchSelection.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.yy.only.base.R;
import com.yy.only.base.account.AccountManager;
import com.yy.only.base.account.sync.CollectionSync;
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public class MyCollectionFragment extends BaseThemeGridListFragment implements AccountManager.AccountListener {
    /**
     * Created and registered in onCreate; the same instance must be passed to unregisterReceiver
     * in onDestroy.
     */
    BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadThemes();
        AccountManager.getInstance().addAccountListener(this);
        receiver = new MyCollectionUpdateReceiver(this);
        IntentFilter filter = new IntentFilter(
                "com.yy.only.ACTION_APPLY_THEME_CHANGED");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountManager.getInstance().removeAccountListener(this);
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_collection, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.themes_grid_view);
        View emptyView = rootView.findViewById(R.id.my_collection_empty);
        gridView.setEmptyView(emptyView);

        bindGridView(gridView);

        return rootView;
    }

    private void loadThemes() {
        AccountManager manager = AccountManager.getInstance();
        CollectionSync sync = manager.getCollectionSync();

        ArrayList<ThemePackageModel> list = new ArrayList<>();
        // The entries are copied into a fresh list, so the reordering below does not change the
        // list held by the sync object.
        list.addAll(sync.getCollection());
        moveCurrentThemeToTop(list);

        replaceThemes(list);
    }

    /**
     * Nothing moves when no theme is applied or the id is the NO_THEME_ID marker. Only the first
     * matching entry moves, for example [A, B, C] with B applied becomes [B, A, C]. The break is
     * required because removing from the list inside the for-each loop would otherwise throw
     * ConcurrentModificationException on the next step.
     */
    void moveCurrentThemeToTop(ArrayList<ThemePackageModel> list) {
        String curTheme = ThemeManager.getAppliedThemeId();
        if (!TextUtils.isEmpty(curTheme) && curTheme.compareTo(
                "NO_THEME_ID") != 0) {
            for (ThemePackageModel model : list) {
                if (model.getThemeID().compareTo(curTheme) == 0) {
                    list.remove(model);
                    list.add(0, model);
                    break;
                }
            }
        }
    }

    @Override
    public void onLogin() {
    }

    @Override
    public void onLogout() {
        loadThemes();
    }

    @Override
    protected boolean canLoadMore() {
        // Paging is off because the whole collection is already held locally.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItemViewType(position) == 0) {
            int interval = AdHelper.getAdInterval(position, themes.size(), ads.size());
            ThemeEventTracker.getInstance().trackThemeView(getActivity(), themes.get(interval).getThemeID());
        }

        // Every click, including cells that are not type 0, goes to dispatchSelection; this
        // fragment passes 1 where MyOriginalThemesFragment passes 2.
        dispatchSelection(position, 1);
    }
}
