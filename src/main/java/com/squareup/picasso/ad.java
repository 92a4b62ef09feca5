package com.squareup.picasso;

/**
 * The app's helper in Picasso's package, where it can reach the loader's memory cache: clears it
 * when the main screen goes away.
 */
public class ad {

    public static void a(Picasso picasso) {
        picasso.cache.clear();
    }
}
