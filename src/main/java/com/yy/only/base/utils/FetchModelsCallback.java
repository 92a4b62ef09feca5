/*
 * Network listener for one sticker type's contents. It parses the server JSON into stickies,
 * stores them under that type's number in StickyTypeManager's shared map, and asks the manager for
 * a delayed save.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.StickyModel;
import com.yy.only.diy.model.StickyTypeModel;

import java.util.ArrayList;

import org.json.JSONObject;

class FetchModelsCallback extends Listener {
    final StickyTypeModel type;
    final StickyTypeManager owner;

	FetchModelsCallback(StickyTypeManager owner, StickyTypeModel type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        ArrayList<StickyModel> stickies = ServerApi.parseStickies(response);
        // Replaces any earlier list stored under the same type number.
        owner.modelsByType.put(type.getType(), stickies);
        owner.scheduleSave();
    }
}
