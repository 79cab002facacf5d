/*
 * Checks navigation between the app's sections. It covers the home-page buttons starting
 * MainActivity with the right fragment and title, the timing logo opening a web page, every drawer
 * item including the way back home, sections left before their replies arrive, and the action-bar
 * toggle. Each test starts from StubServer running and getServerTime stored as false in the
 * PREFERENCE file. Fragments are identified by the class of whatever frame_container holds.
 */
package com.tg.cochinhalfmarathon.fragments.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.ListView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.TestSupport;
import com.tg.cochinhalfmarathon.activities.HomePageActivity;
import com.tg.cochinhalfmarathon.fragments.AboutTabsFragment;
import com.tg.cochinhalfmarathon.fragments.MainTabsFragment;
import com.tg.cochinhalfmarathon.fragments.RaceTabsFragment;
import com.tg.cochinhalfmarathon.fragments.ResultsFragment;
import com.tg.cochinhalfmarathon.fragments.WeatherForecastFragment;
import com.tg.cochinhalfmarathon.fragments.WebPageFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.util.List;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// a later start: the home page skips the server time
		RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
				.putBoolean("getServerTime", false).commit();
	}

	private static MainActivity open(String section) {
		// Waits until frame_container holds a fragment, because the section is added only after
		// setup.
		MainActivity activity = TestSupport.openSection(section);
		TestSupport.until(() -> shown(activity) != null);
		return activity;
	}

	private static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	@Test
	public void homeButtonsOpenTheirSections() {
		// All four buttons are clicked on the same home page, and each loop pass consumes the
		// intent that its own click started.
		HomePageActivity home = Robolectric.setupActivity(HomePageActivity.class);
		int[] buttons = { R.id.buttonAboutUs, R.id.buttonRaceInfo, R.id.buttonMaps, R.id.buttonResults };
		Class<?>[] sections = { AboutTabsFragment.class, MainTabsFragment.class, RaceTabsFragment.class,
				ResultsFragment.class };
		String[] titles = { "About Us", "Race Info", "Route Maps", "Results" };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
			MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
			TestSupport.until(() -> shown(activity) != null);
			assertEquals(sections[i], shown(activity).getClass());
			assertEquals(titles[i], activity.getActionBar().getTitle());
		}
		home.findViewById(R.id.imageViewTimingLogo).performClick();
		Intent site = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.race-results.example/", site.getDataString());
	}

	@Test
	public void drawerSwitchesBetweenAllItems() {
		MainActivity activity = open("About Us");
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		// There are seven drawer items. Item 0 has no fragment because it leads back to the home
		// page.
		assertEquals(7, drawer.getAdapter().getCount());
		Class<?>[] sections = { null, AboutTabsFragment.class, MainTabsFragment.class, RaceTabsFragment.class,
				ResultsFragment.class, WeatherForecastFragment.class, WebPageFragment.class };
		String[] titles = activity.getResources().getStringArray(R.array.nav_drawer_items);
		// Walks from item 6 down to item 1 so that every click changes the shown fragment,
		// starting from About Us. Item 0 is left until last because it leaves MainActivity.
		for (int i = 6; i >= 1; i--) {
			drawer.performItemClick(null, i, i);
			// Copied into a final local so that the lambda can capture it.
			final Class<?> section = sections[i];
			TestSupport.until(() -> section.isInstance(shown(activity)));
			assertEquals(titles[i], activity.getActionBar().getTitle());
		}
		drawer.performItemClick(null, 0, 0);
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP returns to an existing home page instead of stacking a new one
		// on top.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void sectionsLeftBeforeTheirReplyDropIt() {
		// Offline with held tasks: the test leaves Results for the web page, and later Weather for
		// the web page, releasing the held work each time after the section is gone.
		TestSupport.offline();
		List<Runnable> held = TestSupport.holdTasks();
		MainActivity activity = open("Results");
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		drawer.performItemClick(null, 6, 6);
		TestSupport.until(() -> shown(activity) instanceof WebPageFragment);
		TestSupport.runWithoutMessage(held);
		drawer.performItemClick(null, 5, 5);
		TestSupport.until(() -> shown(activity) instanceof WeatherForecastFragment);
		drawer.performItemClick(null, 6, 6);
		TestSupport.until(() -> shown(activity) instanceof WebPageFragment);
		TestSupport.runWithoutMessage(held);
	}

	@Test
	public void toggleOpensAndClosesTheDrawer() {
		MainActivity activity = open("Race Info");
		android.support.v4.widget.DrawerLayout layout = (android.support.v4.widget.DrawerLayout) activity
				.findViewById(R.id.drawer_layout);
		// android.R.id.home is the item the action-bar toggle reports when it is pressed.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// computeScroll is called on each poll to advance the drawer's slide, so its open state
		// can change during the wait.
		TestSupport.until(() -> {
			layout.computeScroll();
			return layout.isDrawerOpen(Gravity.START);
		});
		// While the drawer is open the title shows the app name, and closing the drawer brings
		// back the section title.
		assertEquals("Cochin Half Marathon", activity.getActionBar().getTitle());
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		TestSupport.until(() -> {
			layout.computeScroll();
			return !layout.isDrawerOpen(Gravity.START);
		});
		assertEquals("Race Info", activity.getActionBar().getTitle());
	}
}
