package com.yy.only.base.net;

import com.duowan.mobile.netroid.o;

import org.json.JSONObject;

/**
 * For requests whose answer nobody reads, such as use counts.
 */
class NullResponseListener extends o<JSONObject> {

    /**
     * Only success is overridden, and it does nothing. Every other callback keeps its superclass
     * behaviour.
     */
    @Override
    public void onSuccess(JSONObject response) {
    }
}
