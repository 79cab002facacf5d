/*
 * Timer task that ends the splash screen: it starts the home activity and finishes the splash so
 * Back does not return to it.
 */
package com.tg.cochinhalfmarathon.activities;

import android.content.Intent;

import java.util.TimerTask;

class SplashTimerTask extends TimerTask {
	final SplashScreenActivity activity;

	SplashTimerTask(SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	 public void run() 
	 {
		 Intent homeIntent = new Intent(activity.getApplicationContext(), HomePageActivity.class);
		 activity.startActivity(homeIntent);
	     activity.finish();                        
	 }
}
