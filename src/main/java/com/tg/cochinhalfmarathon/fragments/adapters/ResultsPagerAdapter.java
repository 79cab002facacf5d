/*
 * Builds the results pages for Top5ResultsFragmentActivity, creating one Top5ResultsFragment per
 * position from the men or women list according to a one-letter result type. The caller sets count
 * and titles together, so count always equals the titles length.
 */
package com.tg.cochinhalfmarathon.fragments.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.cochinhalfmarathon.fragments.Top5ResultsFragment;

import java.util.List;

public class ResultsPagerAdapter extends FragmentPagerAdapter {

	private String[] titles;
	final int count;
	Top5ResultsFragment currentFragment;
	String resultType;
	String eventTable;
	List menResults;
	List womenResults;


	public ResultsPagerAdapter(FragmentManager fm,String[] titles,int count,List menResults,List womenResults,String eventTable,String resultType)
	{
		super(fm);
		this.titles = titles;
		this.count = count;
		this.menResults = menResults;
		this.womenResults = womenResults;
		this.eventTable = eventTable;
		this.resultType = resultType;

	}

	@Override
	public Fragment getItem(int position)
	{
		// R is used for relay events; the caller passes its team results in the men slot, so the
		// single page shows that list.
		if(resultType.equals("R")){
			currentFragment = new Top5ResultsFragment(eventTable,menResults);
		}
		else if(resultType.equals("B")){
			// With B the count is two: page 0 gets men, page 1 women.
			if(position == 0){
				currentFragment = new Top5ResultsFragment(eventTable,menResults);
			}
			else if(position == 1){
				currentFragment = new Top5ResultsFragment(eventTable,womenResults);
			}
		}
		else if(resultType.equals("M")){
			currentFragment = new Top5ResultsFragment(eventTable,menResults);
		}
		else if(resultType.equals("W")){
			currentFragment = new Top5ResultsFragment(eventTable,womenResults);
		}
		    return currentFragment;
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
