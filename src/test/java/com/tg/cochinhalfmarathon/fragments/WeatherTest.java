/*
 * Opens the weather page from the drawer with StubServer running. It checks the current conditions
 * for Cochin, the five forecast pages with their dated titles, field texts and icons, and the
 * no-network dialog. Text fields are compared exactly, including the Celsius/Fahrenheit pairs and
 * the ":  " prefixes, while icons are compared by the colour of one pixel.
 */
package com.tg.cochinhalfmarathon.fragments;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.TestSupport;
import com.tg.cochinhalfmarathon.fragments.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubs.StubServer;

/**
 * The weather forecast through the real tasks, WeatherHttpClient and JsonParser against the stand-in
 * weather service.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
	}

	private static MainActivity openWeather() {
		// Starts in About Us and then picks drawer item 5, the weather entry, passing no view.
		MainActivity activity = TestSupport.openSection("About Us");
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(null, 5, 5);
		return activity;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static int colour(View parent, int id) {
		// Reads the top-left pixel and masks off alpha, keeping only the 24 RGB bits.
		return ((BitmapDrawable) ((ImageView) parent.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff;
	}

	@Test
	public void forecastShowsCochinNowAndFiveDays() {
		MainActivity activity = openWeather();
		// Polls until the temperature view exists and holds text, because the page fills in only
		// after its data arrives.
		TestSupport.until(() -> activity.findViewById(R.id.temp) != null && text(activity.getWindow().getDecorView(), R.id.temp).length() > 0);
		View screen = activity.getWindow().getDecorView();
		assertEquals("Cochin,India", text(screen, R.id.cityText));
		assertEquals("29\u2103/85\u2109", text(screen, R.id.temp));
		assertEquals("scattered clouds(Clouds)", text(screen, R.id.skydesc));
		TestSupport.until(() -> ((ImageView) screen.findViewById(R.id.condIcon)).getDrawable() != null);
		// The icon's colour must equal the low 24 bits of the icon code's hash, so each icon code
		// gives its own colour to check against.
		assertEquals("03d".hashCode() & 0xffffff, colour(screen, R.id.condIcon));

		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		TestSupport.until(() -> pager.getAdapter() != null);
		assertEquals(5, pager.getAdapter().getCount());
		// The expected title uses the test's current clock and default locale in the pattern "E,
		// dd-MM", four days after today.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, 4);
		assertEquals(new SimpleDateFormat("E, dd-MM").format(day.getTime()), pager.getAdapter().getPageTitle(4));
		// Each row gives the max and min temperatures, sky, pressure, humidity, cloud and wind
		// texts, with the icon code last.
		String[][] days = { { ":  31\u2103/87\u2109(max)", ":  24\u2103/76\u2109(min)", ":  SCATTERED CLOUDS",
				":  1010.5 hPa", ":  72 %", ":  40 %", ":  SW at 4.1mph", "03d" },
				{ ":  29\u2103/85\u2109(max)", ":  23\u2103/74\u2109(min)", ":  MODERATE RAIN", ":  1009.2 hPa",
						":  84 %", ":  88 %", ":  SW at 5.3mph", "10d" },
				{ ":  30\u2103/86\u2109(max)", ":  23\u2103/75\u2109(min)", ":  LIGHT RAIN", ":  1008.7 hPa", ":  78 %",
						":  64 %", ":  E at 4.6mph", "10d" },
				{ ":  31\u2103/89\u2109(max)", ":  24\u2103/76\u2109(min)", ":  SKY IS CLEAR", ":  1011.0 hPa", ":  65 %",
						":  8 %", ":  NE at 3.2mph", "01d" },
				{ ":  31\u2103/88\u2109(max)", ":  24\u2103/75\u2109(min)", ":  FEW CLOUDS", ":  1010.1 hPa", ":  69 %",
						":  20 %", ":  NW at 2.9mph", "02d" } };
		int[] fields = { R.id.textViewTempMax, R.id.textViewTempMin, R.id.skydescForecast, R.id.textViewPressureDetails,
				R.id.textViewHumidityDetails, R.id.textViewCloudDetails, R.id.textViewWindSpeedDetails };
		for (int i = 0; i < days.length; i++) {
			// Forecast pages belong to the activity's own fragment manager, unlike the section
			// tabs in InfoPagesTest.
			View page = TestSupport.page(activity.getSupportFragmentManager(), pager, i);
			// Waits for the forecast icon before reading the page's texts.
			TestSupport.until(() -> ((ImageView) page.findViewById(R.id.forCondIcon)).getDrawable() != null);
			for (int f = 0; f < fields.length; f++) {
				assertEquals(days[i][f], text(page, fields[f]));
			}
			assertEquals(days[i][7].hashCode() & 0xffffff, colour(page, R.id.forCondIcon));
		}
	}

	@Test
	public void noNetworkShowsTheNetworkErrorAndOkCloses() {
		// With no network, opening the weather page shows the connection dialog, and its OK button
		// finishes MainActivity.
		TestSupport.offline();
		MainActivity offline = openWeather();
		assertEquals("Requires internet connection, please check your settings", TestSupport.messageDialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> offline.isFinishing());
	}
}
