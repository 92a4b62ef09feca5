/*
 * Passes a place-suggestion reply through BaiduMapApi.parseSuggestions and hands the resulting
 * list, possibly empty, to the presenter's current listener. When no listener is set, the result
 * is dropped.
 */
package com.yy.only.location;

import com.duowan.mobile.netroid.o;
import com.yy.only.base.model.AddressModel;

import java.util.List;

import org.json.JSONObject;

class SuggestionResponseListener extends o {
    final AddressPresenter presenter;

    SuggestionResponseListener(AddressPresenter addressPresenter) {
        super();
        presenter = addressPresenter;
    }

    @Override
    public void onSuccess(Object response) {
        handleResult((JSONObject) response);
    }

    public void handleResult(JSONObject object) {
        List<AddressModel> modelList = BaiduMapApi.parseSuggestions(object);
        if (presenter.listener != null) {
            presenter.listener.onAddressList(modelList);
        }
    }
}
