/*
 * Turns the server font list into the manager's app typeface list.
 * TypefaceManager.fetchTypefaceList hands this object to ServerApi.getFontList; onSuccess casts
 * the reply to JSONObject, and handleListResponse parses it into FontModel items, builds one
 * TypefaceEntry per item, swaps them into appTypefaces and rebuilds the merged list. onFinish
 * clears the manager's updating flag, then runs and empties the queued update callbacks, so later
 * fetches answer without a request until markUpdating is called.
 */
package com.yy.only.base.utils;

import android.util.Log;

import com.duowan.mobile.netroid.NetroidError;
import com.yy.only.base.net.ServerApi;
import com.yy.only.base.utils.TypefaceManager.TypefaceEntry;
import com.yy.only.base.utils.TypefaceManager.UpdateCallback;
import com.yy.only.diy.model.FontModel;

import java.util.ArrayList;

import org.json.JSONObject;

class FetchTypefaceListCallback extends com.duowan.mobile.netroid.o {

    private final TypefaceManager instance;

    public FetchTypefaceListCallback(TypefaceManager instance) {
        this.instance = instance;
    }

    @Override
    public void onSuccess(Object response) {
        handleListResponse((JSONObject) response);
    }

    public void handleListResponse(JSONObject jsonObject) {
        ArrayList<FontModel> list = ServerApi.parseFonts(jsonObject, null);

        ArrayList<TypefaceEntry> fontList = new ArrayList<TypefaceManager.TypefaceEntry>();

        // A null or empty parse result leaves every list untouched, so the previously known fonts
        // stay.
        if (list != null && !list.isEmpty()) {
            // Clearing first is harmless because allTypefaces still holds the old entries until
            // rebuildAllList runs, and the loop below reads from it.
            instance.appTypefaces.clear();

            for (FontModel modelData : list) {
                TypefaceEntry tp = instance.new TypefaceEntry();

                tp.info.typefaceId = modelData.getId();
                tp.info.typefaceName = modelData.getName();
                tp.info.thumbUrl = modelData.getThumbUrl();
                tp.info.downloadUrl = modelData.getDownloadUrl();
                tp.info.size = modelData.getSize();
                tp.info.localPath = TypefaceManager.getAppFile(tp.info.typefaceId);

                // Carries over state from an already known entry with the same id, app or
                // third-party: e.g. a known id 12 with its own localPath keeps that path instead
                // of getAppFile(12), and keeps its extras.
                for (TypefaceEntry entry : instance.allTypefaces) {
                    if (entry.info.typefaceId == tp.info.typefaceId) {
                        tp.info.extras = entry.info.extras;
                        tp.info.localPath = entry.info.localPath;
                        break;
                    }
                }

                fontList.add(tp);
            }
            instance.appTypefaces.addAll(fontList);
            instance.rebuildAllList();
        }
    }

    @Override
    public void onError(NetroidError error) {
        Log.i("typeface manager", error == null ? "" : ("" + error.getMessage()));
    }

    @Override
    public void onFinish() {
        instance.updating = false;
        Log.i("typeface manager", "update list finish");

        for (UpdateCallback udoCallback : instance.updateCallbacks) {
            udoCallback.onFinished();
        }
        instance.updateCallbacks.clear();
    }
}
