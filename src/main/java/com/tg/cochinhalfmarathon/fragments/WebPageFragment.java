/*
 * Shows one of two bundled HTML pages in a WebView, chosen by the name given to newInstance. The
 * name travels in the arguments bundle under LOADHTML, is read in onCreate and used in
 * onActivityCreated once the view exists; the timing logo in the same layout opens a web page.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.tg.cochinhalfmarathon.R;

public class WebPageFragment extends Fragment implements OnClickListener {
	
	Context context;
	/**
	 * Matched case-insensitively against Sponsors and Contact Us; any other name leaves the
	 * WebView blank.
	 */
	String htmlName;
	ImageView timingLogo;

	public static final WebPageFragment newInstance(String loadPage) {
		WebPageFragment webPageFragment=new WebPageFragment();
		Bundle arguments=new Bundle(1);
		arguments.putString("LOADHTML",loadPage);
		webPageFragment.setArguments(arguments);
		return webPageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.contactus, container,false);
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Reading from the arguments bundle rather than a constructor field lets the name survive
		// fragment recreation.
		htmlName=getArguments().getString("LOADHTML");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		context=getActivity().getApplicationContext();
		WebView web = (WebView) getView().findViewById(R.id.webView1);
		if(htmlName.equalsIgnoreCase("Sponsors"))
		{
			web.loadUrl("file:///android_asset/sponsers.html");
		}
		else if(htmlName.equalsIgnoreCase("Contact Us"))
		{
			web.loadUrl("file:///android_asset/contactus.html");
		}
		timingLogo=(ImageView)getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
	}

	@Override
	public void onStart() 
	{
		// Nothing to do here; the page loads once in onActivityCreated.
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			Intent launch=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.raceclock.example/"));
			startActivity(launch);
			break;

		default:
			break;
		}
	}
}
