/*
 * Loads a fixed Facebook page into the layout's web view, marks FacebookShareManager busy and
 * hands page events to WebPageClient.
 */
package com.talritia.teenpatti.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.activity.BaseActivity;
import com.renvozo.facebook.FacebookShareManager;

/**
 * Shows the game's Facebook page in a web view.
 * 
 */
public class WebPage extends BaseActivity{
	
	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webpage);
		webView = (WebView)findViewById(R.id.webpage);
		webView.loadUrl("https://mbasic.facebook.com/SamplePage");
		FacebookShareManager.getInstance().busy=true;
		webView.setWebViewClient(new WebPageClient(this));
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
}
