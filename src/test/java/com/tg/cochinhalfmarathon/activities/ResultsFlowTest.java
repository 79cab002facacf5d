/*
 * Drives the results screens under Robolectric, with StubServer started before each test. It walks
 * from the editions list through a year's events and a category to the top-five pager and a
 * runner's details table. It also covers the bib search, the error dialogs, screens built without
 * extras, and screens closed before their replies. Each step catches the intent the app started,
 * checks its target class and builds that screen from the same intent, so the flow moves from
 * screen to screen as the app itself would. Rows and tables are flattened into '|'-joined strings
 * so whole screens compare in one assertion.
 */
package com.tg.cochinhalfmarathon.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.TestSupport;
import com.tg.cochinhalfmarathon.fragments.activities.MainActivity;
import com.tg.cochinhalfmarathon.fragments.activities.Top5ResultsFragmentActivity;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.StubServer;

/**
 * Past results through the real tasks and screens against the stand-in race-data server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultsFlowTest {

	@Before
	public void setUp() throws Exception {
		// Started before every test; the network test below stops it and relies on its finally
		// block to restart it.
		StubServer.start();
	}

	private static <T extends Activity> T launch(Class<T> screen, Intent intent) {
		// setup() takes the screen through create, start and resume, so the returned screen is
		// already visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Waits for the screen that the app starts next and returns its intent. */
	private static Intent next(Class<?> screen) {
		// peek leaves the intent queued and get then removes it, so each call uses up exactly one
		// started screen. A different target class fails the test at that point.
		TestSupport.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static ListView filled(View list) {
		// Waits until the list has an adapter, which the flows here take as the sign that its rows
		// are ready to read.
		TestSupport.until(() -> ((ListView) list).getAdapter() != null);
		return (ListView) list;
	}

	/** The rows' texts; drawing them must not tell the list that its data changed. */
	private static List<String> rows(ListView list) {
		// A one-element array lets the anonymous observer set a flag that this method can still
		// read, because captured locals must be effectively final.
		boolean[] changed = { false };
		list.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changed[0] = true;
			}
		});
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with a null convertView. The newline separators from
			// TestSupport.texts become '|', so a row compares as one string such as "BIB :
			// 1001|ARUN KUMAR|Chip Time : 01:12:05".
			rows.add(TestSupport.texts(list.getAdapter().getView(i, null, list)).trim().replace('\n', '|'));
		}
		// Fails if building any row fired onChanged, for example an adapter that calls
		// notifyDataSetChanged from getView.
		assertFalse(changed[0]);
		return rows;
	}

	private static void click(ListView list, int position) {
		// Passes a newly built row as the clicked view and the position as both the position and
		// the id, so a listener that reads either one sees the same index.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewHeaderMenu)).getText().toString();
	}

	private static ListView page(Top5ResultsFragmentActivity screen, int position) {
		// The pages here belong to the activity's own support fragment manager, which
		// TestSupport.page searches for the fragment at that position.
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		return filled(TestSupport.page(screen.getSupportFragmentManager(), pager, position)
				.findViewById(R.id.listViewTop5Results));
	}

	private static Top5ResultsFragmentActivity topFive(Intent intent, String... titles) {
		// Returns only once the pager has an adapter and its page titles equal the given titles in
		// order, such as "Men", "Women" for the half marathon or the single "Relay" page.
		Top5ResultsFragmentActivity screen = launch(Top5ResultsFragmentActivity.class, intent);
		ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPager);
		TestSupport.until(() -> pager.getAdapter() != null);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			shown.add(pager.getAdapter().getPageTitle(i).toString());
		}
		assertEquals(Arrays.asList(titles), shown);
		return screen;
	}

	private static String details(Activity screen) {
		TableLayout table = (TableLayout) screen.findViewById(R.id.tableLayoutRoot);
		// Waits for at least one table row, then flattens all the text into label|value pairs,
		// each followed by '|'.
		TestSupport.until(() -> table.getChildCount() > 0);
		return TestSupport.texts(table).replace('\n', '|');
	}

	@Test
	public void editionsLeadThroughAnEventAndCategoryToTheTopFiveAndARunner() {
		// Path taken: the 2014 edition is row 1, its first event is Half Marathon, its first
		// category is Open, and then the first men's runner is opened.
		MainActivity main = TestSupport.openSection("Results");
		ListView editions = filled(main.findViewById(R.id.listViewResultsPage));
		assertEquals(Arrays.asList("08 Dec 2013", "07 Dec 2014"), rows(editions));
		click(editions, 1);

		ParticularYearResultsActivity year = launch(ParticularYearResultsActivity.class,
				next(ParticularYearResultsActivity.class));
		assertEquals("Results-2014", header(year));
		ListView events = filled(year.findViewById(R.id.listViewResultsPage));
		assertEquals(Arrays.asList("Half Marathon", "10K Run", "Corporate Challenge"), rows(events));
		click(events, 0);

		CategoriesListActivity categories = launch(CategoriesListActivity.class, next(CategoriesListActivity.class));
		assertEquals("Half Marathon-2014", header(categories));
		ListView categoryList = filled(categories.findViewById(R.id.listViewResultsPage));
		assertEquals(Arrays.asList("Open", "Veterans"), rows(categoryList));
		click(categoryList, 0);

		Top5ResultsFragmentActivity top = topFive(next(Top5ResultsFragmentActivity.class), "Men", "Women");
		assertEquals("Open", ((TextView) top.findViewById(R.id.textViewHeaderMenutwo)).getText().toString());
		ListView men = page(top, 0);
		assertEquals(Arrays.asList("BIB : 1001|ARUN KUMAR|Chip Time : 01:12:05", "BIB : 1002|VINOD NAIR|Chip Time : 01:15:40",
				"BIB : 1004|RAHUL MENON|Chip Time : 01:22:30", "BIB : 1006|ANIL NAIR|Chip Time : 01:31:45"), rows(men));
		View first = men.getAdapter().getView(0, null, men);
		// Top-five rows show the rank block; the search-result rows in the bib search test hide it
		// with GONE.
		assertEquals(View.VISIBLE, first.findViewById(R.id.linearLayoutRank).getVisibility());
		assertEquals(Arrays.asList("BIB : 2001|ANJALI NAIR|Chip Time : 01:28:10", "BIB : 2002|PRIYA MENON|Chip Time : 01:33:20"),
				rows(page(top, 1)));
		// The click must produce an intent whose EVENTTABLE extra names the event table of the
		// runner on that page.
		click(page(top, 0), 0);

		Intent runner = next(GetDetailsOfEnteredBibNumberActivity.class);
		assertEquals("chm2014_half", runner.getStringExtra("EVENTTABLE"));
		GetDetailsOfEnteredBibNumberActivity detailsScreen = launch(GetDetailsOfEnteredBibNumberActivity.class, runner);
		String table = details(detailsScreen);
		assertEquals("Runner Information", header(detailsScreen));
		// The table is passed as the failure message so that a mismatch prints the whole flattened
		// text.
		assertTrue(table, table.startsWith("Bib No|1001|Name|Arun Kumar|Gender|Male|Category|Open|Over all Rank|1|"
				+ "Gender Rank|1|Category Rank|1|Split 1 @ 5KM|00:16:40|Split 2 @ 10KM|00:34:01|"));
		assertTrue(table, table.contains("|Net Time|01:12:05|Gross Time|01:12:20|Certificate Url|Click Here |"));
	}

	@Test
	public void eventsWithoutCategoriesGoStraightToTheirTopFive() {
		// Launched directly with only the year extra, which skips the editions list.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParticularYearResultsActivity.class)
				.putExtra("MARATHONSYEAR", "2014");
		ParticularYearResultsActivity year = launch(ParticularYearResultsActivity.class, intent);
		ListView events = filled(year.findViewById(R.id.listViewResultsPage));
		click(events, 1);
		Intent tenK = next(Top5ResultsFragmentActivity.class);
		// A null CATEGORY extra shows that the 10K event went straight to its top five and never
		// passed through the categories screen.
		assertNull(tenK.getStringExtra("CATEGORY"));
		Top5ResultsFragmentActivity top = topFive(tenK, "Men", "Women");
		assertEquals(Arrays.asList("BIB : 4001|DEEPA VARGHESE|Chip Time : 00:42:00"), rows(page(top, 1)));

		// The events list still belongs to the year screen launched above, so it can be clicked
		// again after the first top-five screen has opened.
		click(events, 2);
		Top5ResultsFragmentActivity relay = topFive(next(Top5ResultsFragmentActivity.class), "Relay");
		assertEquals(Arrays.asList("BIB : 5001|TEAM HARBOUR RUNNERS|Chip Time : 01:30:00",
				"BIB : 5002|TEAM BACKWATERS|Chip Time : 01:35:10", "BIB : 5003|TEAM METRO STRIDERS|Chip Time : 01:41:05"),
				rows(page(relay, 0)));
	}

	private static Intent search(Top5ResultsFragmentActivity top, String text) {
		((EditText) top.findViewById(R.id.editTextSearchBibNo)).setText(text);
		top.findViewById(R.id.imageViewSearchBibNo).performClick();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void theBibSearchFindsOneRunnerOrSeveralOrExplainsWhyNot() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Top5ResultsFragmentActivity.class)
				.putExtra("MARATHONSNAME", "1~Half Marathon").putExtra("MARATHONSYEAR", "2014")
				.putExtra("MARATHONSEVENTTABLENAME", "chm2014_half");
		Top5ResultsFragmentActivity top = topFive(intent, "Men", "Women");

		assertNull(search(top, ""));
		// The empty search shows a custom toast layout, so the message is read from its
		// txvToastMessage view.
		assertEquals("Please Enter Bib number",
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txvToastMessage)).getText().toString());

		// A bib number that matches one runner opens the details straight away, and the search box
		// is then cleared.
		GetDetailsOfEnteredBibNumberActivity one = launch(GetDetailsOfEnteredBibNumberActivity.class, search(top, "2002"));
		assertTrue(details(one).startsWith("Bib No|2002|Name|Priya Menon|Gender|Female|Category|Open|Over all Rank|8|"
				+ "Gender Rank|2|Category Rank|6|Net Time|"));
		assertEquals("", ((EditText) top.findViewById(R.id.editTextSearchBibNo)).getText().toString());

		// A name that matches two runners opens the details screen, which finishes itself and
		// starts the list of matching runners instead.
		GetDetailsOfEnteredBibNumberActivity several = launch(GetDetailsOfEnteredBibNumberActivity.class,
				search(top, "KUMAR"));
		TestSupport.until(() -> several.isFinishing());
		ListOfSearchedBIBActivity list = launch(ListOfSearchedBIBActivity.class, next(ListOfSearchedBIBActivity.class));
		ListView found = filled(list.findViewById(R.id.listViewResultsPage));
		assertEquals(Arrays.asList("BIB : 1001|ARUN KUMAR|Chip Time : 01:12:05", "BIB : 1003|SURESH KUMAR|Chip Time : 01:20:12"),
				rows(found));
		assertEquals(View.GONE, found.getAdapter().getView(0, null, found).findViewById(R.id.linearLayoutRank).getVisibility());
		click(found, 1);
		SelectedBIBDetailsActivity selected = launch(SelectedBIBDetailsActivity.class, next(SelectedBIBDetailsActivity.class));
		assertTrue(details(selected).startsWith("Bib No|1003|Name|Suresh Kumar|Gender|Male|Category|Veterans|"));

		// Each pair is a search text and the dialog text it must produce. Pressing OK on the
		// dialog must then finish the details screen.
		String[][] refusals = { { "9999", "Invalid BIB/Name" },
				{ "nair", "To many participants found, please further refine your search" } };
		for (String[] refusal : refusals) {
			// Clears the recorded dialogs so that the latest dialog belongs to this round and not
			// the previous one.
			ShadowAlertDialog.reset();
			GetDetailsOfEnteredBibNumberActivity refused = launch(GetDetailsOfEnteredBibNumberActivity.class,
					search(top, refusal[0]));
			assertEquals(refusal[1], TestSupport.messageDialogText());
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			TestSupport.until(() -> refused.isFinishing());
		}
	}

	@Test
	public void networkScreensReportNoNetworkServerDownAndUnapprovedResults() throws Exception {
		// The 2013 edition gives the not-yet-approved message, and its OK button closes the year
		// screen.
		Intent unapproved = new Intent(RuntimeEnvironment.getApplication(), ParticularYearResultsActivity.class)
				.putExtra("MARATHONSYEAR", "2013");
		ParticularYearResultsActivity year = launch(ParticularYearResultsActivity.class, unapproved);
		assertEquals("Results will be displayed here post run, only after the organiser approves", TestSupport.messageDialogText());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> year.isFinishing());

		Intent event = new Intent(RuntimeEnvironment.getApplication(), Top5ResultsFragmentActivity.class)
				.putExtra("MARATHONSNAME", "1~Half Marathon").putExtra("MARATHONSEVENTTABLENAME", "chm2014_half");
		// With the server stopped, the top-five screen must report that the connection is down.
		// The finally block restarts the server even if the assertion fails, so the offline check
		// that follows still starts from a running server.
		StubServer.stop();
		try {
			ShadowAlertDialog.reset();
			launch(Top5ResultsFragmentActivity.class, event);
			assertEquals("Your internet connection is down, please retry", TestSupport.messageDialogText());
		} finally {
			StubServer.start();
		}

		// Once TestSupport.offline is in effect, opening Results shows the no-connection dialog
		// instead of the server-down one.
		TestSupport.offline();
		ShadowAlertDialog.reset();
		TestSupport.openSection("Results");
		assertEquals("Requires internet connection, please check your settings", TestSupport.messageDialogText());
	}

	@Test
	public void screensOpenedWithoutExtrasShowNothing() {
		CategoriesListActivity categories = launch(CategoriesListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategoriesListActivity.class));
		// Without extras the categories list still gets an adapter, but it holds no rows, and the
		// sub-category web view never loads a URL.
		assertEquals(0, ((ListView) categories.findViewById(R.id.listViewResultsPage)).getAdapter().getCount());
		SubCategoriesActivity category = launch(SubCategoriesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SubCategoriesActivity.class));
		assertNull(shadowOf((WebView) category.findViewById(R.id.webView1)).getLastLoadedUrl());
	}

	/** Opens a screen, closes it before its reply comes, then lets the reply come. */
	private static void closedBeforeItsReply(Class<? extends Activity> screen, Intent extras, List<Runnable> held) {
		ShadowAlertDialog.reset();
		// The whole lifecycle runs through to destroy before any held task runs, so the reply
		// reaches a screen that is already gone.
		Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().pause()
				.stop().destroy();
		// TestSupport.runWithoutMessage then releases the tasks that holdTasks kept back.
		TestSupport.runWithoutMessage(held);
	}

	@Test
	public void screensClosedBeforeTheirReplyDropIt() {
		// Offline together with held tasks: each screen's work is queued in held rather than run,
		// so it can be released only after that screen is destroyed.
		TestSupport.offline();
		List<Runnable> held = TestSupport.holdTasks();
		closedBeforeItsReply(GetDetailsOfEnteredBibNumberActivity.class, new Intent(), held);
		closedBeforeItsReply(ParticularYearResultsActivity.class, new Intent().putExtra("MARATHONSYEAR", "2014"), held);
		closedBeforeItsReply(Top5ResultsFragmentActivity.class, new Intent().putExtra("MARATHONSNAME", "1~Half Marathon")
				.putExtra("MARATHONSEVENTTABLENAME", "chm2014_half"), held);
	}

	@Test
	public void theDetailsTableLabelsSplitsByDistanceAndLeavesOutEmptyFields() {
		// Category is empty, split 2 has no distance, and split 3 has a distance but no time. The
		// expected table leaves out Category and split 3, labels split 1 "Split 1 @ 3KM", and
		// labels split 2 plainly as "Split 2".
		ParticularBibNumberDetailsModel runner = new ParticularBibNumberDetailsModel();
		runner.setBibNumber("7");
		runner.setName("Asha");
		runner.setCategory("");
		runner.setSplit1("00:10:00");
		runner.setSplit1Distance("3");
		runner.setSplit2("00:20:00");
		runner.setSplit2Distance("");
		runner.setSplit3Distance("9");
		runner.setNetTime("00:30:00");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectedBIBDetailsActivity.class)
				.putExtra("SelectedResult", runner);
		assertEquals("Bib No|7|Name|Asha|Split 1 @ 3KM|00:10:00|Split 2|00:20:00|Net Time|00:30:00|",
				details(launch(SelectedBIBDetailsActivity.class, intent)));
	}
}
