/*
 * Hosts the main pager of tabs, a styled tab strip and a logo that opens an external web page, all
 * from the viewpager_main layout. onCreateView only inflates; every onStart then looks up the
 * strip, pager and logo, colours the strip, gives the pager a fresh CategoryPagerAdapter over the
 * titles, and registers this fragment for logo clicks. Because this runs on each start, returning
 * to the fragment rebuilds the adapter.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.fragments.adapters.CategoryPagerAdapter;

public class MainTabsFragment extends Fragment implements OnClickListener {

	Context appContext;
	private String[] tabTitles;
	ImageView timingLogo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.viewpager_main, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		appContext = getActivity().getApplicationContext();
		// Labels passed to CategoryPagerAdapter in this order.
		tabTitles = new String[] { "Categories", "Registration", "Expo" };
		PagerTabStrip stripTab = (PagerTabStrip) getView().findViewById(
				R.id.pagerTabStrip);
		stripTab.setDrawFullUnderline(true);
		stripTab.setTabIndicatorColor(Color.parseColor("#faa61b"));
		stripTab.setTextColor(Color.parseColor("#ee1c2f"));

		// A new adapter replaces the previous one on each onStart; it draws page fragments from
		// the child fragment manager, so they belong to this fragment.
		CategoryPagerAdapter infoAdaptor = new CategoryPagerAdapter(
				getChildFragmentManager(), tabTitles);
		ViewPager viewPager = (ViewPager) getView().findViewById(
				R.id.viewPager);
		viewPager.setAdapter(infoAdaptor);
		timingLogo = (ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the logo is wired to this listener; other ids reach the empty default.
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.racetimer.example/")));
			break;

		default:
			break;
		}
	}
}
