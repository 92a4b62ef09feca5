/*
 * Theme search screen that first shows a default tag fragment and replaces it with a result
 * fragment on each search. A search carries the typed keyword plus the tag id from the last tag
 * selection. Searches start from the search button or from a tag selection, and repeating the
 * previous keyword does nothing. The input also carries editor, click, focus, text and clear
 * listener objects, each given this activity. onAttachFragment records the result or no-result
 * fragment so the base class can reach a theme list through getThemeListFragment.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.SearchWithDefaultTagFragment;
import com.yy.only.base.fragment.SearchWithNoResultFragment;
import com.yy.only.base.fragment.SearchWithResultFragment;
import com.yy.only.diy.model.ThemeTagModel;

public class SearchActivity extends BaseThemeActivity implements View.OnClickListener,
        SearchWithDefaultTagFragment.OnTagSelectedListener {

    EditText searchInput;
    private TextView searchButton;
    private ImageView backButton;
    ImageView clearButton;

    /**
     * Starts at 0, so a first typed search sends 0; after any search it holds -100 until a tag is
     * selected again.
     */
    private int tagId;
    private String lastKeyword;
    private View loadView;
    private Fragment currentFragment;

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        // Before any result or no-result fragment attaches, currentFragment is null, so this also
        // returns null.
        if (currentFragment instanceof BaseThemeListFragment) {
            return (BaseThemeListFragment) currentFragment;
        }
        return null;
    }

    @Override
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        return null;
    }


    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Attaching the default tag fragment does not change currentFragment.
        if (fragment instanceof SearchWithResultFragment) {
            currentFragment = fragment;
        } else if (fragment instanceof SearchWithNoResultFragment) {
            currentFragment = fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        setContainerId(R.id.root_container);

        initViews();
        // Added only on first creation; after recreation the fragment manager restores whichever
        // fragment was last shown.
        if (savedInstanceState == null) {
            SearchWithDefaultTagFragment defaultfragment = new SearchWithDefaultTagFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, defaultfragment)
                    .commitAllowingStateLoss();
        }
    }
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.image_button_of_back);
        clearButton = (ImageView) findViewById(R.id.iv_search_content_clear);
        searchInput = (EditText) findViewById(R.id.search_content_view);
        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loadView = findViewById(R.id.load_view);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnClickListener(new SearchClickListener2(this));
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        clearButton.setOnClickListener(new SearchClearListener(this));
    }

    @Override
    public void onTagSelected(ThemeTagModel tag) {
        if (tag != null) {
            searchInput.setText(tag.getTagName());
            searchInput.setSelection(tag.getTagName().length());
            tagId = tag.getTagId();
            // tagId is stored before the click because performClick runs onClick and performSearch
            // synchronously, and the search reads it.
            searchButton.performClick();
            searchButton.requestFocus();
            searchInput.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            performSearch();
        }
    }

    final void performSearch() {
        String keyword = searchInput.getText().toString();
        // An early return here leaves tagId untouched, so a selected tag still applies to the next
        // real search.
        if (TextUtils.isEmpty(keyword) || keyword.equals(lastKeyword)) {
            return;
        }
        lastKeyword = keyword;
        hideSoftInput();
        SearchWithResultFragment fragment = new SearchWithResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_KEYWORD", keyword);
        bundle.putInt("EXTRA_KEY_TAG_ID", tagId);
        fragment.setArguments(bundle);
        // Reset after being copied into the bundle, so a tag applies to exactly one search.
        tagId = -100;
        showFragment(fragment);
    }

    public void setLoadingVisible(boolean visible) {
        loadView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction ft = fmgr.beginTransaction();
        // replace removes whatever fragment is in the container, including an earlier result page.
        // commitAllowingStateLoss lets this run after state is saved, but the change can be lost
        // on restore.
        ft.replace(R.id.container, fragment);
        ft.commitAllowingStateLoss();
    }

    public void hideSoftInput() {
        super.hideSoftInputMethod(searchInput);
    }
}
