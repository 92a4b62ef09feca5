/*
 * Rx source that captures the DIY stage as a screenshot, saves it at the banner-case path for the
 * wallpaper id, and emits that id, or emits an error when saving fails.
 */
package com.yy.only.base.activity;

import android.text.TextUtils;

import com.yy.only.base.utils.BitmapUtils;
import com.yy.only.base.utils.StoragePaths;

import java.util.UUID;

import rx.Observable;
import rx.Subscriber;

class DiyImageSaveSubscriber implements Observable.OnSubscribe {


    final DiyActivity activity;

    DiyImageSaveSubscriber(DiyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object subscriber) {
        generateImage((Subscriber<? super String>) subscriber);
    }

    /**
     * 生成图片文件
     */
    public void generateImage(Subscriber<? super String> subscriber) {

        // A null or empty id is replaced with a random UUID and written back to the activity, so
        // later saves reuse the same file path.
        if (TextUtils.isEmpty(activity.wallpaperId)) {
            activity.wallpaperId = UUID.randomUUID().toString();
        }
        String filePath = StoragePaths.getBannerCasePath(activity.wallpaperId);
        if(BitmapUtils.saveBitmap(activity.stage.captureScreenshot(), filePath, false)) {
            subscriber.onNext(activity.wallpaperId);
        } else {
            // The error message means "failed to generate image".
            subscriber.onError(new Throwable("生成图片失败"));
        }
    }

}
