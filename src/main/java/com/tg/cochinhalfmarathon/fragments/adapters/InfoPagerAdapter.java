package com.tg.cochinhalfmarathon.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.cochinhalfmarathon.fragments.AboutEventFragment;
import com.tg.cochinhalfmarathon.fragments.AboutOrganiserFragment;
import com.tg.cochinhalfmarathon.fragments.SponsorsFragment;

/**
 * Serves three fixed pages; titles must hold at least three entries, since getPageTitle indexes it by page
 * position.
 */
public class InfoPagerAdapter extends FragmentPagerAdapter
{
	private String[] titles;
	final int count = 3;

	public InfoPagerAdapter(FragmentManager fm,String[] titles)
	{
		super(fm);
		this.titles = titles;
	}

	//Selects the particular fragment and constructs dynamically
	@Override
	public Fragment getItem(int position)
	{
		// Positions outside 0..2 fall through and return null.
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new AboutEventFragment();
			break;
		case 1:
			fragment = new AboutOrganiserFragment();
			break;
		case 2:
			fragment = new SponsorsFragment();
			break;
		}
		return fragment;
	}

	@Override
	public int getCount()
	{
		return count;
	}
	
	@Override
	public CharSequence getPageTitle(int position)
	{
		// Throws if titles is shorter than the page count.
		return titles[position];
	}

}
