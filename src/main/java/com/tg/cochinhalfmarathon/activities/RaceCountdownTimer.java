/*
 * Drives the home screen's race countdown. Each tick turns the remaining time into whole seconds
 * and lets the home activity split it into days, hours, minutes and seconds. It then writes each
 * of those four fields back as a label of at least two digits. On finish it shows a welcome dialog
 * once per install, then swaps the timer layout for the loading layout with a closing message.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.AlertDialog;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.tg.cochinhalfmarathon.R;

public class RaceCountdownTimer extends CountDownTimer 
{
	final HomePageActivity activity;

	public RaceCountdownTimer(HomePageActivity activity, long millisInFuture, long countDownInterval) 
	{
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
		
	private void showWelcomeDialog()
	{
		 AlertDialog.Builder alertDiaBuilder = new AlertDialog.Builder(activity);
		 View  customView= LayoutInflater.from(activity).inflate(R.layout.runladakhforfun, null);
		 alertDiaBuilder.setView(customView);
		 alertDiaBuilder.setCancelable(false);
		 alertDiaBuilder.setNeutralButton("Go!",
		               new NoOpClickListener(this));
	     alertDiaBuilder.create().show();
	}
	
	/**
	 * Reads the "firstrun" flag, which defaults to true when never stored, so only the first
	 * completed countdown shows the dialog. Both "getServerTime" and "firstrun" are then set to
	 * false, each in its own synchronous commit.
	 */
	private void checkFirstRun() 
	{
		 boolean isFirstRun = activity.getSharedPreferences("PREFERENCE", activity.MODE_PRIVATE).getBoolean("firstrun", true);
		 if (isFirstRun)
		 {
		        showWelcomeDialog();
		        activity.getSharedPreferences("PREFERENCE", activity.MODE_PRIVATE).edit().putBoolean("getServerTime", false).commit();
		        activity.getSharedPreferences("PREFERENCE", activity.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();   
		 }
	}
	
	@Override
	public void onFinish()
	{			
		checkFirstRun();
		activity.timerLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingText.setText("Thank You Cochin");
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// Integer division drops the remainder: 90500 ms left gives 90 seconds.
		long secondsLeft = millisUntilFinished/1000;
		activity.updateCountdown(secondsLeft);
		// Values below 10 get a leading zero so each field shows two digits: 7 is shown as "07"
		// and 12 as "12".
		if(activity.daysLeft < 10)
		{
			activity.daysText.setText("0"+activity.daysLeft);
		}
		else
		{
			activity.daysText.setText(""+activity.daysLeft);
		}
		if(activity.hoursLeft < 10)
		{
			activity.hoursText.setText("0"+activity.hoursLeft);
		}
		else
		{
			activity.hoursText.setText(""+activity.hoursLeft);
		}
		if(activity.minutesLeft < 10)
		{
			activity.minutesText.setText("0"+activity.minutesLeft);
		}
		else
		{
			activity.minutesText.setText(""+activity.minutesLeft);
		}
		if(activity.secondsLeft < 10)
		{
			activity.secondsText.setText("0"+activity.secondsLeft);
		}
		else
		{
			activity.secondsText.setText(""+activity.secondsLeft);
		}
	}
}
