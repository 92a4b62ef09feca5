/*
 * Singleton that loads and saves element models off the main thread with RxJava. Loading reads and
 * parses on the io scheduler through ElementLoadFunc, then hands the result to the callback on the
 * Android main thread through PairResultFunc. Saving first turns the element into a model and a
 * bitmap batch on the calling thread. It then passes both to ElementJsonSaver on io and reports
 * back through ElementSaveFunc on the main thread.
 */
package com.yy.only.base.manager;

import android.support.annotation.MainThread;
import android.support.v4.util.Pair;

import com.yy.only.base.diy.element.lock.LockElement;
import com.yy.only.base.utils.BitmapSaveBatch;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.FileSource;
import com.yy.only.diy.model.ElementModel;
import com.yy.only.diy.model.Model;

import java.util.HashSet;

import rx.schedulers.Schedulers;

public class ElementManager {
    private static ElementManager instance;

    protected ElementManager() {

    }

    /**
     * Synchronized lazy creation, so concurrent first calls share one instance.
     */
    public static synchronized ElementManager getInstance() {
        if (instance == null) {
            instance = new ElementManager();
        }
        return instance;
    }


    public void loadElementsAsync(int trackingFontID, int stageId, ElementResultCallback callback) {
        // subscribeOn moves the file read to io, and observeOn moves the callback step to the main
        // thread to match the callback's annotation. A null load result reaches the callback as
        // null.
        rx.Observable.just(trackingFontID).map(new ElementLoadFunc(this, stageId))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new PairResultFunc(this, callback)).subscribe();
    }

    public void saveElementAsync(int tagHash, int hashCode, LockElement tagContainer, ElementResultCallback resultCallback) {
        // With no container the method returns at once and the callback is never called; the same
        // happens below when the container saves no model.
        if (tagContainer == null) {
            return;
        }
        Class tagModelClass = DiyLaunchUtils.getElementModelClass(tagHash);
        String tagContainerName = DiyLaunchUtils.getElementSimpleName(tagHash);
        HashSet<Integer> filterBitmapList = new HashSet<>();
        BitmapSaveBatch batch = new BitmapSaveBatch(new FileSource(tagContainerName));
        // The save into the batch runs synchronously on the caller's thread; only the JSON step
        // after it runs on io. The filter set starts empty and is not read again here.
        Model tagModel = tagContainer.save(batch, filterBitmapList);
        if (tagModel == null)
            return;
        // The cast requires the container's saved Model to be an ElementModel.
        rx.Observable.just(Pair.create((ElementModel) tagModel, batch))
                .map(new ElementJsonSaver(this, tagContainerName, hashCode, tagModelClass))
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ElementSaveFunc(this, resultCallback))
                .subscribe();
    }


    public interface ElementResultCallback<Result> {
        @MainThread
        void onResult(Result result);
    }

}
