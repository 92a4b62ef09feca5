/*
 * Handles the sticker-type list reply. It replaces the manager's type list, drops every cached
 * sticker list, then starts one sticker fetch per new type; the replies to those fetches refill
 * the map.
 */
package com.yy.only.base.utils;

import com.duowan.mobile.netroid.Listener;
import com.yy.only.base.net.ServerApi;

import org.json.JSONObject;

class FetchTypesCallback extends Listener {
    final StickyTypeManager owner;

	FetchTypesCallback(StickyTypeManager owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((JSONObject) response);
    }

    public void handleResponse(JSONObject response) {
        owner.types.clear();
        owner.types.addAll(ServerApi.parseStickyTypes(response));
        owner.modelsByType.clear();
        for (int i = 0; i < owner.types.size(); i++) {
            owner.fetchModels(owner.types.get(i));
        }
    }
}
