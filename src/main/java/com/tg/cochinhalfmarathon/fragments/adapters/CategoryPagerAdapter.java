/*
 * Supplies a ViewPager with three pages (categories, registration fees and expo), building a fresh
 * fragment for each position and taking tab titles from the array the caller passes.
 */
package com.tg.cochinhalfmarathon.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.cochinhalfmarathon.fragments.CategoriesFragment;
import com.tg.cochinhalfmarathon.fragments.ExpoFragment;
import com.tg.cochinhalfmarathon.fragments.RegistrationFeesFragment;

/**
 * Three fixed pages; titles needs at least three entries for getPageTitle.
 */
public class CategoryPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	/**
	 * Fixed page count; it must match the cases handled in getItem, since the pager asks only for
	 * positions 0 to count-1.
	 */
	final int count = 3;

	public CategoryPagerAdapter(FragmentManager fm,String[] titles)
	{
		super(fm);
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		switch (position) {
		case 0:
			fragment = new CategoriesFragment();
			break;
		case 1:
			fragment = new RegistrationFeesFragment();
			break;
		case 2:
			fragment = new ExpoFragment();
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
		return titles[position];
	}

}
