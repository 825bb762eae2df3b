/*
 * Keeps each link click inside the same WebView by loading the URL there and reporting it as
 * handled.
 */
package com.talritia.teenpatti.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebPageClient extends WebViewClient {
	WebPageClient(final WebPage w) { page = w; }
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
    	view.loadUrl(url);
    	return true;
    }
    private final WebPage page;
}
