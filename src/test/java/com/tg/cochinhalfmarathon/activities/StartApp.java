/*
 * Runs the app from its splash screen to the home page twice against StubServer and prints what
 * each screen shows rather than asserting it. The output covers the splash text, whether the home
 * page fetched the server time, the home page text and any dialog left showing. Each run waits for
 * the splash to finish and then builds the home page from the intent the splash started.
 */
package com.tg.cochinhalfmarathon.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.tg.cochinhalfmarathon.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.StubServer;

/**
 * The README's start command: runs the launcher from the splash to the home page, twice, and
 * prints what the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		// Both runs happen inside one test, so app state such as stored preferences carries over
		// from the first run into the second.
		for (int run = 1; run <= 2; run++) {
			SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
			System.out.println("== Start " + run + "\nSplash: "
					+ TestSupport.texts(splash.getWindow().getDecorView()).trim());
			TestSupport.until(() -> splash.isFinishing());
			Intent next = shadowOf(splash).getNextStartedActivity();
			HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
			// Stops waiting once the home page has no server-time task or the time has arrived,
			// whichever comes first.
			TestSupport.until(() -> home.serverTimeTask == null || home.serverTime != null);
			System.out.println("Server time fetched: " + (home.serverTime == null ? "no" : home.serverTime.trim()));
			System.out.println("Home page:\n" + TestSupport.texts(home.getWindow().getDecorView()).trim());
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// Prints a showing dialog with its neutral button label, then dismisses it so the next
			// run starts without it.
			if (dialog != null && dialog.isShowing()) {
				System.out.println("Dialog: " + TestSupport.texts(shadowOf(dialog).getView()).trim()
						+ " [" + dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText() + "]");
				dialog.dismiss();
			}
		}
	}
}
