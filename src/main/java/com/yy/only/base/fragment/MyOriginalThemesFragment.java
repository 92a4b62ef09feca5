/*
 * Shows the account's own themes followed by its collected themes in one grid, with the currently
 * applied theme moved to the front. Its lifecycle matches MyCollectionFragment: onCreate loads the
 * list and registers the account listener and the theme-applied-changed receiver, and onDestroy
 * unregisters both. Login and logout both rebuild the list. The empty view gets a click listener,
 * and selectThemeById lets a parent select an entry by its id.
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
import com.yy.only.base.ad.provider.AdHelper;
import com.yy.only.base.manager.ThemeManager;
import com.yy.only.base.report.ThemeEventTracker;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.diy.model.ThemePackageModel;

import java.util.ArrayList;

public class MyOriginalThemesFragment extends BaseThemeGridListFragment implements AccountManager.AccountListener {
    BroadcastReceiver receiver;

    /**
     * Searches linearly by theme id; the first match wins and an unknown id does nothing. For ids
     * [a, b, c] and "c", selectTheme(2) is called.
     */
    public void selectThemeById(String themeId) {
        int position = -1;
        for (int i = 0; i < themes.size(); ++i) {
            if (themes.get(i).getThemeID().compareTo(themeId) == 0) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            selectTheme(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadThemes();
        AccountManager.getInstance().addAccountListener(this);
        receiver = new MyOriginalThemesUpdateReceiver(this);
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
        View rootView = inflater.inflate(R.layout.fragment_my_original_themes, container, false);
        GridView gridView = (GridView) rootView.findViewById(R.id.themes_grid_view);
        View emptyView = rootView.findViewById(R.id.my_original_theme_empty);
        gridView.setEmptyView(emptyView);
        // The grid shows the empty view only when it has no items, so this listener only fires in
        // that state.
        emptyView.setOnClickListener(new MyOriginalThemesClickListener(this));

        bindGridView(gridView);

        return rootView;
    }

    private void loadThemes() {
        ArrayList<ThemePackageModel> tempThemes = new ArrayList<>();
        tempThemes.addAll(AccountManager.getInstance().getThemeSync().getThemes());
        // Own themes come first, then collected ones. Entries found in both sources are not
        // merged, so such a theme appears twice and moveCurrentThemeToTop moves only the first
        // copy.
        tempThemes.addAll(AccountManager.getInstance().getCollectionSync().getCollection());

        moveCurrentThemeToTop(tempThemes);

        replaceThemes(tempThemes);
    }

    /**
     * Uses the same logic as MyCollectionFragment. Nothing moves for an empty id or NO_THEME_ID,
     * and the loop stops at the first match because removing inside a for-each would otherwise
     * throw on the next iteration.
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
        // The list depends on the account, so it is rebuilt on both login and logout.
        loadThemes();
    }

    @Override
    public void onLogout() {
        loadThemes();
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    void reportNewThemeClick() {
        // Passes mode 1 and the NEW_THEME_ID marker, with no extra data, to
        // DiyLaunchUtils.startDiy.
        DiyLaunchUtils.startDiy(getActivity(), 1, "NEW_THEME_ID", null, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getItemViewType(position) == 0) {
            int interval = AdHelper.getAdInterval(position, themes.size(), ads.size());
            ThemeEventTracker.getInstance().trackThemeView(getActivity(), themes.get(interval).getThemeID());
        }

        // Passes 2 here where MyCollectionFragment passes 1.
        dispatchSelection(position, 2);
    }
}
