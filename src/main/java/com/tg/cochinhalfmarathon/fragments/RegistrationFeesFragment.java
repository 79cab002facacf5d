/*
 * Shows the bundled registrationfees.html asset in a WebView, reusing the aboutus layout.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tg.cochinhalfmarathon.R;

public class RegistrationFeesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.aboutus, container,false);
		return view;
	}
	@Override
	public void onStart() {
		super.onStart();
		// Loading here, once the view exists, means the page loads again every time the fragment
		// starts.
		WebView web = (WebView) getView().findViewById(R.id.webView1);
		web.loadUrl("file:///android_asset/registrationfees.html");

	}
}
