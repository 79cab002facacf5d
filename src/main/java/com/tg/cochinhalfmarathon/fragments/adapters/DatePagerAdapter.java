/*
 * Pages through day-by-day weather forecasts: each position builds a WeatherFragment filled with
 * that day's data from the shared ForecastData, while tab titles are computed from the device's
 * current date.
 */
package com.tg.cochinhalfmarathon.fragments.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tg.cochinhalfmarathon.fragments.WeatherFragment;
import com.tg.cochinhalfmarathon.model.ForecastData;
import com.tg.cochinhalfmarathon.model.RaceDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DatePagerAdapter extends FragmentPagerAdapter 
{
	private int count;
	/**
	 * Pattern gives the short weekday name, then two-digit day and month, in the default locale.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("E, dd-MM");
	private FragmentManager fragmentManager;
	private ForecastData dataSource;
	Context context;

	//Counts the no of dates to be displayed in view pager
	public DatePagerAdapter(Context context,int count,FragmentManager fm,ForecastData dataSource)
	{
		super(fm);
		this.context = context;
		this.count = count;
		this.fragmentManager = fm;
		this.dataSource = dataSource;
	}
	//Places the day's weather forecast into view pager and displays
	@Override
	public Fragment getItem(int position){
		RaceDay raceDay = dataSource.getDay(position);
		WeatherFragment weatherFragment = new WeatherFragment(this.context);
		weatherFragment.setWeatherData(raceDay);
		return weatherFragment;
	}

	@Override
	public int getCount()
	{
		return count;
	}


	@Override
	public CharSequence getPageTitle(int position)
	{
		Date today = new Date();//gets current date
		Calendar calendar =  new GregorianCalendar();
		calendar.setTime(today);
		//gets date+position value-->to make dynamically increment
		calendar.add(Calendar.DATE, position);
		String title = dateFormat.format(calendar.getTime());

		return title;
	}

}
