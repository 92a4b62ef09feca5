/*
 * WebViewClient with no overrides, so the help WebView gets the default client behavior.
 */
package com.yy.only.base.activity;

import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final HelpActivity activity;

    HelpWebViewClient(HelpActivity activity) {
        this.activity = activity;
    }
}
