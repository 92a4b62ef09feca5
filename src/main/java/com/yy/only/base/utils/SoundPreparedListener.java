/*
 * Starts the window's current MediaPlayer when its asynchronous preparation finishes, completing
 * the prepareAsync call made in playUnlockFeedback.
 */
package com.yy.only.base.utils;

import android.media.MediaPlayer;

class SoundPreparedListener implements MediaPlayer.OnPreparedListener {
    final LockScreenWindow window;

    SoundPreparedListener(LockScreenWindow window) {
        this.window = window;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        window.mediaPlayer.start();
    }
}
