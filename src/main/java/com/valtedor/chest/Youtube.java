/*
 * Builds its only view in code: a WebView with JavaScript switched on and a WebChromeClient set.
 * It loads the embed page once in onCreate and keeps no state between calls.
 */
package com.valtedor.chest;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays an exercise's video (extra video_url, its YouTube id) from YouTube's embed address, with
 * the exercise's name (extra exercise) as title.
 */
public class Youtube extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		setContentView(webView);
		setTitle(getIntent().getStringExtra("exercise"));
		// A missing extra is appended as the text "null", because this is plain String
		// concatenation.
		webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_url"));
	}
}
