/*
 * Receives the sentence list response for LockEditionFlow's text tab and loads the parsed
 * sentences into the adapter.
 */
package com.yy.only.base.activity.editionflow;

import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.SentenceModel;

import java.util.ArrayList;

import org.json.JSONObject;

class SentenceCallback extends com.duowan.mobile.netroid.o {
    final LockEditionFlow flow;
    final LockEditionFlow.SentenceAdapter adapter;

    SentenceCallback(LockEditionFlow flow, LockEditionFlow.SentenceAdapter adapter) {
        this.flow = flow;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is expected to be a JSONObject; anything else fails this cast.
        parseSentences((JSONObject) response);
    }

    public void parseSentences(JSONObject object) {

        ArrayList<SentenceModel> sentences = ServerApi.parseSentences(object);
        // The adapter keeps its current rows when the parsed list is null or empty.
        adapter.setSentences(sentences);
    }
}
