/*
 * Hosts race distance tabs in a NonSwipeableViewPager with a styled tab strip and a logo that
 * opens an external web page. onCreateView inflates nonswipableviewpager_main; onActivityCreated
 * then looks up the strip, pager and logo, colours the strip, attaches a DistancePagerAdapter
 * built from the titles, and makes this fragment the logo's click listener. Setup happens once per
 * view creation, not on every start.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.baseclass.NonSwipeableViewPager;
import com.tg.cochinhalfmarathon.fragments.adapters.DistancePagerAdapter;

public class RaceTabsFragment extends Fragment implements OnClickListener {

	Context appContext;
	private String[] tabTitles;
	ImageView timingLogo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This layout must hold a NonSwipeableViewPager under R.id.viewPager, or the cast in
		// onActivityCreated throws ClassCastException.
		return inflater.inflate(R.layout.nonswipableviewpager_main, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appContext = getActivity().getApplicationContext();
		// Labels passed to DistancePagerAdapter in this order.
		tabTitles = new String[] { "Half Marathon", "10K", "07K" };
		PagerTabStrip stripTab = (PagerTabStrip) getView().findViewById(
				R.id.pagerTabStrip);
		stripTab.setDrawFullUnderline(true);
		stripTab.setTabIndicatorColor(Color.parseColor("#faa61b"));
		stripTab.setTextColor(Color.parseColor("#ee1c2f"));

		// getChildFragmentManager keeps the tab fragments owned by this fragment, so they follow
		// its lifecycle instead of the activity's.
		DistancePagerAdapter infoAdaptor = new DistancePagerAdapter(
				getChildFragmentManager(), tabTitles);
		NonSwipeableViewPager viewPager = (NonSwipeableViewPager) getView()
				.findViewById(R.id.viewPager);
		viewPager.setAdapter(infoAdaptor);
		timingLogo = (ImageView) getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Only the logo registers this listener; any other id reaches the empty default.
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
