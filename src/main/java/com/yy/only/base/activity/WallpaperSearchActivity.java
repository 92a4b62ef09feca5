/*
 * Runs a wallpaper keyword search screen: a search box with back, clear and search controls sits
 * above a container that first holds the default-tag fragment and is later replaced by a result
 * fragment. Picking a tag fills the box and clicks the search button, and search() builds a
 * WallpaperSearchWithResultFragment carrying the keyword. onAttachFragment records whichever
 * result or no-result fragment gets attached. getWallpaperListFragment exposes it to the base
 * class only when it is a BaseWallpaperListFragment.
 */
package com.yy.only.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.only.base.R;
import com.yy.only.base.fragment.BaseThemeListFragment;
import com.yy.only.base.fragment.BaseWallpaperListFragment;
import com.yy.only.base.fragment.WallpaperSearchWithDefaultTagFragment;
import com.yy.only.base.fragment.WallpaperSearchWithNoResultFragment;
import com.yy.only.base.fragment.WallpaperSearchWithResultFragment;
import com.yy.only.diy.model.WallpaperTagModel;

public class WallpaperSearchActivity extends BaseThemeActivity implements View.OnClickListener,
        WallpaperSearchWithDefaultTagFragment.OnTagSelectedListener {

    private ImageView backButton;
    private TextView searchButton;
    /**
     * Holds the last keyword searched; search() compares against it, so repeating the same text
     * does nothing.
     */
    private String keyword;
    private View loadView;
    private Fragment resultFragment;
    ImageView clearButton;
    EditText searchEdit;
    /**
     * Set from a selected tag and reset to -100 by every search that goes through.
     */
    private int tagId;

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments attach here both when showFragment adds them and when the fragment manager
        // restores them, so resultFragment stays current after recreation too.
        if (fragment instanceof WallpaperSearchWithResultFragment ||
                fragment instanceof WallpaperSearchWithNoResultFragment) {
            resultFragment = fragment;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_layout);
        setContainerId(R.id.root_container);
        initViews();
        // On recreation the fragment manager restores the container's fragment itself, so the
        // default-tag fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            WallpaperSearchWithDefaultTagFragment fragment = new WallpaperSearchWithDefaultTagFragment();
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.image_button_of_back);
        clearButton = (ImageView) findViewById(R.id.iv_search_content_clear);
        searchEdit = (EditText) findViewById(R.id.search_content_view);
        searchButton = (TextView) findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        loadView = findViewById(R.id.load_view);
        searchEdit.setOnEditorActionListener(new WallpaperSearchEditorActionListener(this));
        searchEdit.setOnClickListener(new WallpaperSearchClickListener(this));
        searchEdit.setOnFocusChangeListener(new WallpaperSearchFocusListener(this));
        searchEdit.addTextChangedListener(new WallpaperSearchTextWatcher(this));
        clearButton.setOnClickListener(new WallpaperSearchClearListener(this));
    }

    @Override
    public void onTagSelected(WallpaperTagModel tag) {
        if (tag != null) {
            searchEdit.setText(tag.getTagName());
            searchEdit.setSelection(tag.getTagName().length());
            tagId = tag.getTagId();
            // performClick runs search() synchronously, and search() sets tagId to -100 when it
            // goes ahead. The tag id set above survives only when search returns early, for
            // example when the same tag is picked twice in a row.
            searchButton.performClick();
            searchButton.requestFocus();
            searchEdit.setCursorVisible(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == searchButton) {
            search();
        }
    }

    final void search() {
        Editable keywordEdit = searchEdit.getText();
        final String keyword = keywordEdit.toString();
        // Example: with the box holding "cat" after a search for "cat", this returns without
        // replacing the fragment or hiding the keyboard.
        if (TextUtils.isEmpty(keyword) || keyword.equals(this.keyword)) {
            return;
        }
        this.keyword = keyword;

        hideSoftInput();

        WallpaperSearchWithResultFragment searchFragment = new WallpaperSearchWithResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_KEYWORD", keyword);
        searchFragment.setArguments(bundle);
        tagId = -100;
        showFragment(searchFragment);
    }

    public void setLoadViewVisible(boolean visible) {
        loadView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.container, fragment);
        // replace removes the fragment currently in the container first. commitAllowingStateLoss
        // lets this run even after state is saved, but the change is then lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
    }

    public void hideSoftInput() {
        super.hideSoftInputMethod(searchEdit);
    }

    @Override
    protected BaseWallpaperListFragment getWallpaperListFragment() {
        return resultFragment instanceof BaseWallpaperListFragment ?
                (BaseWallpaperListFragment) resultFragment : null;
    }

    @Override
    protected BaseThemeListFragment getThemeListFragment() {
        return null;
    }
}
