/*
 * Replaces the title PlainActivity set with the intent's title extra and fills the plain container
 * with a WebView that loads the url extra.
 */
package com.selrono.pp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrono.pp.R;

/**
 * 网页：在标题 "title" 下打开 "url"（Uri）。
 */
public class WebViewActivity extends PlainActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("title"));
		WebView webView = new WebView(this);
		((ViewGroup) findViewById(R.id.plain)).addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		// The caller must pass a Uri under url; without it url is null and toString throws.
		Uri url = getIntent().getParcelableExtra("url");
		webView.loadUrl(url.toString());
	}
}
