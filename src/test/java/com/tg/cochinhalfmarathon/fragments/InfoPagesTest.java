/*
 * Checks the information sections opened through MainActivity. The About Us and Race Info tabs
 * must load their bundled HTML asset pages, and each race category must open SubCategoriesActivity
 * with its own page and header. The route map tabs must each show a different image and respond to
 * a drag and a pinch, and the drawer's last item must load the contact page. Tab pages are looked
 * up through the child fragment manager of the fragment in frame_container, and pages loaded in a
 * WebView are read back through Robolectric's WebView shadow.
 */
package com.tg.cochinhalfmarathon.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.TestSupport;
import com.tg.cochinhalfmarathon.activities.SubCategoriesActivity;
import com.tg.cochinhalfmarathon.fragments.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	/** Checks the section's tab titles and returns its pager. */
	private static ViewPager tabs(MainActivity activity, String... titles) {
		// The pager exists only once the section fragment's view has been created, so the lookup
		// is polled.
		TestSupport.until(() -> activity.findViewById(R.id.viewPager) != null);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// The tab count is checked first, so missing or extra tabs fail before any title is
		// compared.
		assertEquals(titles.length, pager.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
		}
		return pager;
	}

	/** A page of the section's tabs, whose fragments the section's child manager holds. */
	private static View page(ViewPager pager, int position) {
		// Tab fragments are children of the section fragment, so searching the activity's own
		// manager would not find them.
		Fragment section = ((MainActivity) pager.getContext()).getSupportFragmentManager()
				.findFragmentById(R.id.frame_container);
		return TestSupport.page(section.getChildFragmentManager(), pager, position);
	}

	private static String loaded(View page) {
		// This is the last URL handed to the WebView, not what the WebView actually rendered.
		return shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	@Test
	public void aboutUsTabsShowTheirPages() {
		ViewPager pager = tabs(TestSupport.openSection("About Us"), "About Event", "About Organiser", "Sponsors & Partners");
		assertEquals("file:///android_asset/aboutevent.html", loaded(page(pager, 0)));
		assertEquals("file:///android_asset/aboutorg.html", loaded(page(pager, 1)));
		assertEquals("file:///android_asset/sponsors.html", loaded(page(pager, 2)));
	}

	@Test
	public void raceInfoTabsShowTheirPagesAndEachCategoryItsOwn() {
		ViewPager pager = tabs(TestSupport.openSection("Race Info"), "Categories", "Registration", "Expo");
		assertEquals("file:///android_asset/registrationfees.html", loaded(page(pager, 1)));
		assertEquals("file:///android_asset/expo.html", loaded(page(pager, 2)));
		View categories = page(pager, 0);
		// Parallel arrays: clicking the i-th row must open the i-th asset page and show the i-th
		// header.
		int[] rows = { R.id.linearLayout21KHalfMarathon, R.id.linearLayout21Corporate, R.id.linearLayout10KRun,
				R.id.linearLayout07KRun, R.id.linearLayout04KRun };
		String[] urls = { "halfmarathon", "corporateChallenge", "tenkrun", "sevenKrun", "fourKrun" };
		String[] headers = { "Half Marathon", "Half Marathon Corporate Challenge(Relay)", "10KM Run", "07KM Run",
				"04KM Run" };
		for (int i = 0; i < rows.length; i++) {
			categories.findViewById(rows[i]).performClick();
			// get removes the intent from the queue, so each loop pass reads the intent started by
			// its own click.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(SubCategoriesActivity.class.getName(), intent.getComponent().getClassName());
			SubCategoriesActivity page = Robolectric.buildActivity(SubCategoriesActivity.class, intent).setup().get();
			assertEquals("file:///android_asset/" + urls[i] + ".html",
					shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
			assertEquals(headers[i], ((TextView) page.findViewById(R.id.textViewHeaderMenu)).getText().toString());
		}
	}

	@Test
	public void routeMapsDragWithOneFingerAndZoomWithTwo() {
		ViewPager pager = tabs(TestSupport.openSection("Route Maps"), "Half Marathon", "10K", "07K");
		// Only the top-left pixel of each map is compared. Neighbouring tabs must differ, which
		// shows that each tab carries its own image.
		int[] colours = new int[3];
		for (int i = 0; i < 3; i++) {
			ImageView map = (ImageView) page(pager, i).findViewById(R.id.imageView);
			colours[i] = ((BitmapDrawable) map.getDrawable()).getBitmap().getPixel(0, 0);
		}
		assertNotEquals(colours[0], colours[1]);
		assertNotEquals(colours[1], colours[2]);
		// The third tab's map is the one checked, while the touches go to the pager that contains
		// it.
		ImageView map = (ImageView) page(pager, 2).findViewById(R.id.imageView);
		// through the pager, which leaves the touches to the map
		touch(pager, MotionEvent.ACTION_DOWN, 100, 100);
		touch(pager, MotionEvent.ACTION_MOVE, 130, 90);
		touch(pager, MotionEvent.ACTION_UP, 130, 90);
		float[] values = new float[9];
		map.getImageMatrix().getValues(values);
		// The one-finger drag from (100,100) to (130,90) must move the image by +30 horizontally
		// and -10 vertically.
		assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
		assertEquals(-10f, values[Matrix.MTRANS_Y], 0.01f);

		// two fingers 100 pixels apart move to 150 apart: 1.5 times about their midpoint
		touch(pager, MotionEvent.ACTION_DOWN, 100, 200);
		// The index of the second pointer sits in the bits above ACTION_POINTER_INDEX_SHIFT, which
		// marks pointer 1 as the finger that went down.
		touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
		touch(pager, MotionEvent.ACTION_MOVE, 75, 200, 225, 200);
		map.getImageMatrix().getValues(values);
		assertEquals(1.5f, values[Matrix.MSCALE_X], 0.001f);
		assertEquals(1.5f, values[Matrix.MSCALE_Y], 0.001f);
		// Scaling by s about x = 150 moves the earlier offset of 30 to 30*s + 150*(1-s). With s =
		// 1.5 that is 45 - 75 = -30.
		assertEquals(30f * 1.5f + 150f * (1 - 1.5f), values[Matrix.MTRANS_X], 0.01f);
	}

	private static void touch(View view, int action, float... xy) {
		// xy holds one x,y pair per pointer. An odd trailing value is dropped by the integer
		// division.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Every pointer shares one timestamp. The trailing arguments are meta state, button state,
		// x and y precision (both 1), device id, edge flags, source and flags, all of the rest
		// zero.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	@Test
	public void contactUsLoadsItsPage() {
		MainActivity activity = TestSupport.openSection("About Us");
		((ListView) activity.findViewById(R.id.list_slidermenu)).performItemClick(null, 6, 6);
		// The fragment replacement is committed asynchronously, so the test polls until
		// frame_container holds a WebPageFragment.
		TestSupport.until(() -> activity.getSupportFragmentManager()
				.findFragmentById(R.id.frame_container) instanceof WebPageFragment);
		assertEquals("file:///android_asset/contactus.html",
				shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl());
	}
}
