/*
 * Gson type token for an array of sticker lists, one per category.
 */
package com.yy.only.base.utils;

import com.google.gson.reflect.TypeToken;
import com.yy.only.diy.model.StickyModel;

import java.util.ArrayList;

class ModelArrayTypeToken extends TypeToken<ArrayList<StickyModel>[]> {}
