/*
 * Gson type token for the saved list of sticker types.
 */
package com.yy.only.base.utils;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.StickyTypeModel;

import java.util.ArrayList;

class StickyTypeListToken extends TypeToken<ArrayList<StickyTypeModel>> {
}
