/*
 * Gson type token whose subclass captures the generic type ArrayList of ThemeTypeModel, so Gson
 * can use that full type when converting the list.
 */
package com.yy.only.base.fragment;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.ThemeTypeModel;

import java.util.ArrayList;

class ThemeTypeListTypeToken extends TypeToken<ArrayList<ThemeTypeModel>> {
    final ThemeTypeListFragment host;

    ThemeTypeListTypeToken(ThemeTypeListFragment themeTypeListFragment) {
        host = themeTypeListFragment;
    }
}
