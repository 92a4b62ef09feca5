package com.cmcm.cmgame

import android.content.Context
import android.widget.ImageView

/**
 * The app's image loader, handed in when the SDK starts: loads url into imageView, showing
 * defaultResId until then and on failure.
 */
interface h {
    fun a(context: Context, url: String, imageView: ImageView, defaultResId: Int)
}
