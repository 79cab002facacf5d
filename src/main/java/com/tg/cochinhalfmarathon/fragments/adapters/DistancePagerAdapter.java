/*
 * Shows three route maps in a ViewPager, one MapFragment per race distance selected by position,
 * with tab titles taken from the caller's array by the same position.
 */
package com.tg.cochinhalfmarathon.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.cochinhalfmarathon.fragments.MapFragment;

public class DistancePagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	final int count = 3;


	public DistancePagerAdapter(FragmentManager fm,String[] titles)
	{
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position)
	{
		MapFragment fragment = null;
		switch (position) {
		case 0:
			fragment = MapFragment.newInstance("Half Marathon");
			break;
		case 1:
			fragment = MapFragment.newInstance("10K");
			break;
		case 2:
			fragment = MapFragment.newInstance("07K");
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
		// titles needs at least three entries, or this throws ArrayIndexOutOfBoundsException for
		// the later pages.
		return titles[position];
	}

}
