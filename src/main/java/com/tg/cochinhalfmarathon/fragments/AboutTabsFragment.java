/*
 * Hosts a pager of information tabs from the viewpager_main layout, plus a logo image that opens
 * an external web page. onCreateView only inflates the layout. onActivityCreated then looks up the
 * tab strip, pager and logo in that view, styles the strip with two hex colours, attaches an
 * InfoPagerAdapter built from the titles, and makes this fragment the logo's click listener. The
 * setup runs once per view creation rather than on each start.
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
import com.tg.cochinhalfmarathon.fragments.adapters.InfoPagerAdapter;

public class AboutTabsFragment extends Fragment implements OnClickListener {

	Context appContext;
	private String[] tabTitles;
	ImageView timingLogo;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.viewpager_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appContext = getActivity().getApplicationContext();
		// Labels handed to InfoPagerAdapter in this order.
		tabTitles = new String[] { "About Event", "About Organiser",
				"Sponsors & Partners" };
		PagerTabStrip stripTab = (PagerTabStrip) getView().findViewById(
				R.id.pagerTabStrip);
		stripTab.setDrawFullUnderline(true);
		stripTab.setTabIndicatorColor(Color.parseColor("#faa61b"));
		stripTab.setTextColor(Color.parseColor("#ee1c2f"));

		// The child fragment manager ties the page fragments to this fragment's lifecycle rather
		// than to the activity's.
		InfoPagerAdapter infoAdaptor = new InfoPagerAdapter(
				getChildFragmentManager(), tabTitles);
		ViewPager viewPager = (ViewPager) getView().findViewById(
				R.id.viewPager);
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
		// Only the logo registers this listener, so any other id falls through to the empty
		// default.
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			// ACTION_VIEW with an http URI lets whichever installed app handles web links open the
			// page.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.racetimer.example/")));
			break;

		default:
			break;
		}
	}
}
