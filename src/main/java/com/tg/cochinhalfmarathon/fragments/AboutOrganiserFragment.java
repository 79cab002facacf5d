/*
 * Shows the bundled aboutorg.html asset inside the WebView of the aboutus layout, the same layout
 * the event and expo fragments inflate.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.cochinhalfmarathon.R;

public class AboutOrganiserFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.aboutus, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// getView() is only set once onCreateView has returned, which is why loading waits for
		// onStart; each restart reloads the page.
		WebView webView = (WebView) getView().findViewById(R.id.webView1);
		webView.loadUrl("file:///android_asset/aboutorg.html");
	}
}
