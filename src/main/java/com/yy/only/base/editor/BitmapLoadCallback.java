/*
 * Receives the background bitmap that Stage.loadBackground delivers for the controller and sets it
 * as the owning LockDiyActivity's background.
 */
package com.yy.only.base.editor;

import android.graphics.Bitmap;

import com.yy.only.base.manager.ElementManager;

class BitmapLoadCallback implements ElementManager.ElementResultCallback<Bitmap> {
    final LockDiyController owner;

    BitmapLoadCallback(LockDiyController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Bitmap result) {
        owner.activity2.setBackgroundBitmap(result);
    }
}
