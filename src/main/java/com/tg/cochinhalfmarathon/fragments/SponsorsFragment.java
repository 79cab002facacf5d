/*
 * Shows the bundled sponsors.html asset in a WebView, borrowing the aboutus layout.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.cochinhalfmarathon.R;

public class SponsorsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.aboutus, container,false);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// The page is loaded in onStart, after the view is built, so it reloads each time the
		// fragment starts again.
		WebView web = (WebView) getView().findViewById(R.id.webView1);
		web.loadUrl("file:///android_asset/sponsors.html");

	}
}
