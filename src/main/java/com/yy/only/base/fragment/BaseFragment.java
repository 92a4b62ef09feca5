package com.yy.only.base.fragment;

import android.support.v4.app.Fragment;

/**
 * Common base of the app's list and tab fragments.
 */
public class BaseFragment extends Fragment {
}
