package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tg.cochinhalfmarathon.R;

import java.util.Timer;

/**
 * The launcher: shows the splash page, then SplashTimerTask opens the home page.
 */
public class SplashScreenActivity extends Activity {

	// How long the splash stays, in milliseconds.
	private static final long SPLASH_DELAY = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects a window feature requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		// The task runs on the Timer's own thread after 2000 ms, not on the main thread.
		new Timer().schedule(new SplashTimerTask(this), SPLASH_DELAY);
	}
}
