/*
 * Home screen that counts down to the race and routes to the app's sections. Each of the four
 * section buttons opens MainActivity with a "ToActivity" label naming its section, and the timing
 * logo opens a web page. When the "getServerTime" setting in the "PREFERENCE" file is true, which
 * is its default, ServerTimeTask fetches the current time and onServerTimeLoaded passes it to
 * startCountdown. That method works out the milliseconds left until a fixed race start and starts
 * a RaceCountdownTimer with a 1000 ms step, while updateCountdown splits a second count into the
 * days, hours, minutes and seconds fields. When the setting is false no request is made and a
 * thank-you message replaces the timer.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.listener.ServerTimeListener;
import com.tg.cochinhalfmarathon.fragments.activities.MainActivity;
import com.tg.cochinhalfmarathon.task.ServerTimeTask;
import com.tg.cochinhalfmarathon.util.NetworkHelper;

import java.util.Date;

public class HomePageActivity extends Activity implements View.OnClickListener, ServerTimeListener {

	Button aboutUsButton, raceInfoButton, resultsButton, mapsButton;
	TextView daysText, hoursText, minutesText, secondsText, loadingText;
	LinearLayout loadingLayout, timerLayout;
	long daysLeft,hoursLeft,minutesLeft,secondsLeft;
	ImageView timingLogo;
	ServerTimeTask serverTimeTask;
	boolean useServerTime;
	/**
	 * serverTime holds the raw reply text; serverTimeMillis holds the moment the countdown is
	 * measured from and starts at 0.
	 */
	String serverTime = null;
	long serverTimeMillis = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepage_new);
		
		aboutUsButton = (Button) findViewById(R.id.buttonAboutUs);
		raceInfoButton=(Button) findViewById(R.id.buttonRaceInfo);
		resultsButton = (Button) findViewById(R.id.buttonResults);
		mapsButton = (Button) findViewById(R.id.buttonMaps);

		loadingLayout = (LinearLayout) findViewById(R.id.linearLayoutloading);
		timerLayout = (LinearLayout) findViewById(R.id.linearLayoutTimer);

		daysText = (TextView) findViewById(R.id.textViewCountdownTimerDays);
		hoursText = (TextView) findViewById(R.id.textViewCountdownTimerHours);
		minutesText = (TextView) findViewById(R.id.textViewCountdownTimerMinutes);
		secondsText = (TextView) findViewById(R.id.textViewCountdownTimerSeconds);

		loadingText = (TextView) findViewById(R.id.textViewLoading);

		// Every digit shows "00" until a countdown value arrives.
		daysText.setText("00");
		hoursText.setText("00");
		minutesText.setText("00");
		secondsText.setText("00");
		aboutUsButton.setOnClickListener(this);
		mapsButton.setOnClickListener(this);
		
		raceInfoButton.setOnClickListener(this);
		resultsButton.setOnClickListener(this);
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

		SharedPreferences newSettings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
		useServerTime = newSettings.getBoolean("getServerTime", true);
		if(useServerTime){
			serverTimeTask = new ServerTimeTask(this);
			serverTimeTask.execute();
			serverTimeTask.listener = this;
		}
		else{
			timerLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingText.setText("Thank You Cochin");
		}


	}


	private void startCountdown()
	{
		// race start: 6 December 2014, 23:59:60 (years counted from 1900, months from 0)
		Date date = new Date(114, 11, 6, 23, 59, 60);
		// Only a reply swaps the loading layout for the timer; the two known failure texts fall
		// back to the device clock after NetworkHelper shows a message.
		if(serverTime!=null){
			timerLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);	
			if(serverTime.equalsIgnoreCase("Problem fetching data from server,please try again")) {
				
				NetworkHelper.showMessageDialog(this,"Unable to connect to internet, verify device time is correct as the countdown to the race is calculated based on current device time");
				serverTimeMillis = System.currentTimeMillis();
			}
			else if (serverTime.equalsIgnoreCase("Requires internet connection, please check your settings")) {
			
				NetworkHelper.showMessageDialog(this,"Unable to connect to internet, verify device time is correct as the countdown to the race is calculated based on current device time");
				serverTimeMillis = System.currentTimeMillis();

			} else {
				// the server sends the current time in seconds
				serverTimeMillis = Long.parseLong(serverTime.trim())*1000;
			}
		}
		// Wrapping in java.sql.Date leaves the millisecond value unchanged; a reply of " 1500 ",
		// for example, is trimmed, parsed and scaled to 1,500,000 ms before this point.
		java.sql.Date todaysDate =  new java.sql.Date(serverTimeMillis);
		
		// Positive while the start is still ahead; exactly one hour before it, this gives
		// 3,600,000.
		long diffInMilliseconds = date.getTime()- todaysDate.getTime();

		// The remaining milliseconds are handed to the timer along with a 1000 ms step.
		new RaceCountdownTimer(this, diffInMilliseconds, 1000).start();

	}
	public void updateCountdown(long secondsUntilRace) {
		// The four values are only stored in fields here; for 90061 seconds this gives 1 day, 25
		// hours minus 24 = 1 hour, 1501 minutes minus 1500 = 1 minute, and 1 second.
		daysLeft = Math.round(secondsUntilRace)/(60*60*24);
		hoursLeft = (Math.round(secondsUntilRace)/(60*60))-(daysLeft*24);
		minutesLeft = (Math.round(secondsUntilRace)/60)-((daysLeft*24*60)+(hoursLeft*60));
		secondsLeft = Math.round(secondsUntilRace)%60;
	}

	@Override
	public void onServerTimeLoaded(String time) {
		// The reply text is stored first because startCountdown reads it from the field.
		this.serverTime = time;
		  startCountdown();	
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.buttonAboutUs:
			Intent startAboutUsTask = new Intent(this, MainActivity.class);
			startAboutUsTask.putExtra("ToActivity", "About Us");
			startActivity(startAboutUsTask);
			break;
		case R.id.buttonMaps:
			Intent startMapsTask = new Intent(this, MainActivity.class);
			startMapsTask.putExtra("ToActivity", "Route Maps");
			startActivity(startMapsTask);
			break;
		case R.id.buttonRaceInfo:
			Intent startRaceInfoTask = new Intent(this, MainActivity.class);
			startRaceInfoTask.putExtra("ToActivity", "Race Info");
			startActivity(startRaceInfoTask);
			break;
		case R.id.buttonResults:
			Intent startResultsTask = new Intent(this, MainActivity.class);
			startResultsTask.putExtra("ToActivity", "Results");
			startActivity(startResultsTask);
			break;
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.race-results.example/")));
			break;

		default:
			break;
		}

	}
}
