/*
 * Gson type token for the saved map from type number to its sticker list.
 */
package com.yy.only.base.utils;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.StickyModel;

import java.util.ArrayList;
import java.util.HashMap;

class StickyTypeMapToken extends TypeToken<HashMap<Integer, ArrayList<StickyModel>>> {
}
