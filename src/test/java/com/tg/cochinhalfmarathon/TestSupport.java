package com.tg.cochinhalfmarathon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.fragments.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Waits for the app's background tasks, whose results reach the main looper, and reads what a
 * screen shows.
 */
public final class TestSupport {

	private TestSupport() {
	}

	/** Runs the main looper, a frame at a time, until the condition holds; fails after 15 s. */
	public static void until(BooleanSupplier condition) {
		// The deadline uses the real clock, since idleFor moves only the looper's fake clock.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Each pass moves the fake clock 20 ms and runs what falls due, so delayed posts such
			// as timer ticks fire too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				// Gives the background threads real time to finish before the next pass.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens MainActivity at a section, as the home page's buttons do. */
	public static MainActivity openSection(String section) {
		// The extra key must match the one MainActivity reads to pick the section.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ToActivity", section);
		// setup() takes the activity through create, start, resume and visible before returning.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/**
	 * Turns a FragmentPagerAdapter's pager to a page, without the animation, and returns the page's
	 * view once the fragment manager that holds the pages has made it.
	 */
	public static View page(FragmentManager pages, ViewPager pager, int position) {
		pager.setCurrentItem(position, false);
		// FragmentPagerAdapter's page tag, e.g. page 2 of pager id 7 is "android:switcher:7:2".
		String tag = "android:switcher:" + pager.getId() + ":" + position;
		// Both the fragment and its view must exist; a fragment can be found before its view is
		// made.
		until(() -> pages.findFragmentByTag(tag) != null && pages.findFragmentByTag(tag).getView() != null);
		return pages.findFragmentByTag(tag).getView();
	}

	/** Takes the device off every network: Wi-Fi and mobile are known but disconnected. */
	public static void offline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			// Available but disconnected: both network types exist, yet no check for a connected
			// network passes.
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
					type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** Holds back the background tasks that the app starts from now on. */
	public static List<Runnable> holdTasks() {
		List<Runnable> held = new ArrayList<Runnable>();
		// From now on each task is queued in the list instead of run.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		return held;
	}

	/** Runs the held tasks to their end; the progress dialog stays the last one shown. */
	public static void runWithoutMessage(List<Runnable> held) {
		// Fails if no task was started since holdTasks.
		assertFalse(held.isEmpty());
		held.forEach(Runnable::run);
		held.clear();
		// Delivers the tasks' results to the main thread, where onPostExecute runs.
		shadowOf(Looper.getMainLooper()).idle();
		// Shows that no message dialog opened after the tasks ended.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
	}

	/** Waits for a message dialog, not a progress one, and returns its text. */
	public static String messageDialogText() {
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return texts(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).trim();
	}

	/** The texts of the shown text views under a view, one per line. */
	public static String texts(View view) {
		StringBuilder texts = new StringBuilder();
		// A hidden view hides its children too, so the whole branch is skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		// Empty texts are skipped, so no blank lines appear.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts.toString();
	}
}
