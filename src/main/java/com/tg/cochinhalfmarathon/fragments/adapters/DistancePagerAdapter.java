package com.tg.cochinhalfmarathon.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;
import android.support.v4.app.z;

import com.tg.cochinhalfmarathon.fragments.MapFragment;

/**
 * Three route pages; the names passed to newInstance pick which route each map shows.
 */
public class DistancePagerAdapter extends af {

	private String[] titles;
	final int count = 3;


	public DistancePagerAdapter(z fm,String[] titles)
	{
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment a(int position)
	{
		// Positions outside 0..2 return null.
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
	public int b()
	{
		return count;
	}

	@Override
	public CharSequence c(int position)
	{
		return titles[position];
	}

}
