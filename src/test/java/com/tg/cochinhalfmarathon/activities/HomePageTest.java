/*
 * Robolectric tests of the launch path. The splash hands over to HomePageActivity, which fetches
 * the server time once, records in the "PREFERENCE" shared preferences that it did, and then
 * either shows the closing text or counts down to the race. setUp starts the stub server before
 * each test; the failure test stops it, and then takes the device offline, to reach the two error
 * messages. The countdown test advances the main looper's clock by hand instead of waiting in real
 * time.
 */
package com.tg.cochinhalfmarathon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	/**
	 * The same preferences file the activity writes its first-run flags to.
	 */
	private SharedPreferences preferences;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		preferences = RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
	}

	private static HomePageActivity openHome() {
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		// Waits until either no fetch was started or its answer has arrived, so each test can
		// assert on a settled screen.
		TestSupport.until(() -> home.serverTimeTask == null || home.serverTime != null);
		return home;
	}

	private static List<String> dialogTexts() {
		List<String> texts = new ArrayList<String>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			texts.add(TestSupport.texts(dialog.getWindow().getDecorView()));
		}
		return texts;
	}

	@Test
	public void splashOpensTheHomePageAndFinishes() {
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		assertFalse(splash.isFinishing());
		// The splash timer runs on a background thread, so the test keeps idling the looper until
		// the splash has called finish.
		TestSupport.until(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void afterTheRaceTheFirstRunWelcomesAndLaterRunsSkipTheServerTime() {
		HomePageActivity home = openHome();
		// The time is parsed as whole seconds since the epoch; this only checks that it is a
		// plausible recent value.
		assertTrue(Long.parseLong(home.serverTime.trim()) > 1400000000L);
		assertEquals(View.GONE, home.findViewById(R.id.linearLayoutTimer).getVisibility());
		assertEquals("Thank You Cochin", home.loadingText.getText().toString());
		String welcome = dialogTexts().get(0);
		assertTrue(welcome, welcome.contains("Welcome") && welcome.contains("Go!"));
		// Both flags default to true, so reading false proves that the first run stored them.
		assertFalse(preferences.getBoolean("getServerTime", true));
		assertFalse(preferences.getBoolean("firstrun", true));

		// Clears the recorded dialogs so that only the second activity's dialogs are counted.
		ShadowDialog.reset();
		HomePageActivity later = Robolectric.setupActivity(HomePageActivity.class);
		// With getServerTime already false, no fetch is started.
		assertNull(later.serverTimeTask);
		assertEquals("Thank You Cochin", later.loadingText.getText().toString());
		assertTrue(dialogTexts().isEmpty());
	}

	@Test
	public void aFailedFetchShowsTheMessageAndCountsByTheDeviceClock() throws Exception {
		// With the server down, the request fails and serverTime holds the server-problem message
		// instead of a time.
		StubServer.stop();
		try {
			HomePageActivity home = openHome();
			assertEquals("Problem fetching data from server,please try again", home.serverTime);
			assertTrue(dialogTexts().get(0).contains("verify device time is correct"));
			assertEquals("Thank You Cochin", home.loadingText.getText().toString());
		} finally {
			// Restarts the stub even when an assertion fails, so the offline case below runs
			// against a live server.
			StubServer.start();
		}
		// Clears the first-run flags so that the next openHome fetches again; commit writes them
		// before it returns.
		preferences.edit().clear().commit();
		ShadowDialog.reset();
		// The network check fails before any request is made, which gives the internet-connection
		// message.
		TestSupport.offline();
		HomePageActivity offline = openHome();
		assertEquals("Requires internet connection, please check your settings", offline.serverTime);
		assertTrue(dialogTexts().get(0).contains("verify device time is correct"));
	}

	@Test
	public void aServerTimeBeforeTheRaceCountsDownToTheClosingMessage() {
		// Skips the automatic fetch so the test can supply its own time through
		// onServerTimeLoaded.
		preferences.edit().putBoolean("getServerTime", false).commit();
		HomePageActivity home = openHome();
		long raceStart = new GregorianCalendar(2014, Calendar.DECEMBER, 7).getTimeInMillis() / 1000;
		// The race starts at local midnight on 7 December 2014; 36 hours before that is 1 day and
		// 12 hours, shown as "01 12 00 00".
		home.onServerTimeLoaded(String.valueOf(raceStart - 36 * 3600));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		assertEquals(View.VISIBLE, home.timerLayout.getVisibility());
		assertEquals("01 12 00 00", fields(home));
		// Advancing 3661 s (1 h 1 min 1 s) leaves 35 h 58 min 59 s, which is 1 day plus 10:58:59.
		looper.idleFor(Duration.ofSeconds(3661));
		assertEquals("01 10 58 59", fields(home));
		// After 35 more hours, 3661 + 126000 = 129661 s have passed, 61 s beyond the 129600 s
		// countdown, so the timer is hidden and the closing text is shown.
		looper.idleFor(Duration.ofHours(35));
		assertEquals(View.GONE, home.timerLayout.getVisibility());
		assertEquals("Thank You Cochin", home.loadingText.getText().toString());
	}

	/**
	 * Joins the four countdown fields as days, hours, minutes and seconds, separated by spaces.
	 */
	private static String fields(HomePageActivity home) {
		return home.daysText.getText() + " " + home.hoursText.getText() + " " + home.minutesText.getText() + " "
				+ home.secondsText.getText();
	}
}
