/*
 * Loads the URL passed under GlobalConst.WEB_LOAD_URL into a WebView with JavaScript enabled. Each
 * title the page reports is copied into the title bar. webView is protected so that subclasses
 * such as WebviewTabPageActivity get the same setup.
 */
package com.elvorio.wsy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page of the extra web_load_url under the title bar.
 */
public class webviewActivity extends MyBaseActivity {
	protected WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		findViewById(R.id.btnBack).setOnClickListener(this);
		final TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				tvTitle.setText(title);
			}
		});
		webView.loadUrl(getIntent().getStringExtra(GlobalConst.WEB_LOAD_URL));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			finish();
		}
	}
}
