/*
 * Success handler for the inner-word request. It replaces the editor's sentence list with the
 * server's sentences, refreshes the adapter and persists the list for the next local load.
 */
package com.yy.only.base.editor;

import com.duowan.mobile.netroid.o;
import com.yy.only.base.net.ServerApi;
import com.yy.only.diy.model.SentenceModel;

import java.util.ArrayList;

import org.json.JSONObject;

class InnerWordCallback extends o<JSONObject> {

    final HollowTextEditor page;

    InnerWordCallback(HollowTextEditor page) {
        this.page = page;
    }

    @Override
    public void onSuccess(JSONObject response) {
        applyInnerWords(response);
    }

    public void applyInnerWords(JSONObject response) {
        final ArrayList<SentenceModel> fetchedSentences = ServerApi.parseSentences(response);
        // Clearing first means sentences loaded from preferences are replaced, not merged.
        page.sentences.clear();
        page.sentences.addAll(fetchedSentences);
        page.sentenceAdapter.notifyDataSetChanged();

        // Saving lets the next loadLocalSentences show this list before the network answers.
        page.saveSentences();
    }
}
