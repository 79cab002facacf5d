/*
 * Shows the events held in a chosen year and, when one is tapped, loads its categories and moves
 * on to the next screen. onCreate reads the marathon name and year from the extras and starts an
 * EventsTask for that year under a fixed event name. The list comes back in onEventsLoaded, which
 * fills the list view or shows an error dialog. onItemClick starts a CategoriesTask for the tapped
 * event. onCategoriesLoaded then opens CategoriesListActivity with the categories, opens
 * Top5ResultsFragmentActivity when the reply says none exist, or shows an error. In both
 * callbacks, a one-element list whose first element has a non-null error message means failure.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.adapters.YearResultsAdapter;
import com.tg.cochinhalfmarathon.listener.CategoriesCallback;
import com.tg.cochinhalfmarathon.listener.EventsListener;
import com.tg.cochinhalfmarathon.fragments.activities.Top5ResultsFragmentActivity;
import com.tg.cochinhalfmarathon.model.SelectedMarathonCategoriesModel;
import com.tg.cochinhalfmarathon.model.EventModel;
import com.tg.cochinhalfmarathon.task.CategoriesTask;
import com.tg.cochinhalfmarathon.task.EventsTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ParticularYearResultsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener,CategoriesCallback,EventsListener {

	String marathonName=null,year=null,screenName;
	ListView resultsList;
	ListAdapter adapter;
	/**
	 * results is set by onEventsLoaded and read by onItemClick at the tapped position; categories
	 * holds the latest categories reply.
	 */
	List results,categories;
	ImageView backArrow,timingLogo,homeButton;
	ImageButton backButton;
	TextView headerText;
	/**
	 * resultsTask is created in onCreate, so onPause and onDestroy use it without a null check;
	 * categoriesTask exists only after the first event tap.
	 */
	EventsTask resultsTask;
	CategoriesTask categoriesTask;
	
	private void setupList()
	{
		// screenName is set to "ResultsActivity" in onCreate before the events task starts, so it
		// is ready when this runs.
		adapter=new YearResultsAdapter(getApplicationContext(), results,screenName);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
	}
	
	/**
	 * Builds a dialog whose body is one of four known messages. The text is set only when
	 * errorMessage matches one of them ignoring case, so any other message leaves the body empty.
	 * Both callers check that the error is non-null before calling.
	 */
	private void showErrorDialog(String errorMessage) {

		TextView messageText;

		messageText = new TextView(this);
		Typeface typeFace = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		messageText.setTypeface(typeFace);
		
		if (errorMessage
				.equalsIgnoreCase("Requires internet connection, please check your settings")) {
			messageText.setText("Requires internet connection, please check your settings");
		} else if (errorMessage
				.equalsIgnoreCase("Your internet connection is down, please retry")) {
			messageText.setText("Your internet connection is down, please retry");

		}else if (errorMessage
				.equalsIgnoreCase("Problem fetching data from server,please try again")) {
			messageText.setText("Problem fetching data from server,please try again");

		}else if (errorMessage
				.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
			messageText.setText("Results will be displayed here post run, only after the organiser approves");

		}

		messageText.setPadding(10, 15, 10, 10);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		messageText.setTextSize(18);
		messageText.setTextColor(Color.BLACK);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(messageText);
		// Not cancellable, so back presses and outside taps do not close it; only the Ok button
		// does, through DialogOkListener.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new DialogOkListener(this));

		Dialog dialog = builder.create();
		dialog.show();

	}
	
	
	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);

	}

	
	@Override
	public void onEventsLoaded(final List resultSet) {
		// Stored before any check, because onItemClick later indexes results by the tapped
		// position.
		results=resultSet;
		
		if(results!=null)
		{
			// Only the first element is inspected. For example, a reply of three events is always
			// shown as a list, even if its first element carries a message.
			EventModel resultModel=(EventModel)resultSet.get(0);
			String error=resultModel.getErrorMessage();
		
			// A single element whose error matches none of the four strings below shows no dialog
			// and does not fill the list either.
			if((resultSet.size()==1)&&(error!=null))
			{
				if (error.equalsIgnoreCase("Problem fetching data from server,please try again"))
					showErrorDialog(error);
	                     
					else if (error
					.equalsIgnoreCase("Requires internet connection, please check your settings"))
							showErrorDialog(error);
								
							
					else if (error
					.equalsIgnoreCase("Your internet connection is down, please retry"))
							showErrorDialog(error);
							
					else if (error
							.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
									showErrorDialog(error);

			}else
				setupList();
		}
	}

	
	@Override
	public void onCategoriesLoaded(final List categoriesSet,List retrievedCategoriesParams) {
		categories=categoriesSet;
		
		if(categories!=null)
		{
			// Same convention as onEventsLoaded: one element with a non-null error means
			// failure.
			SelectedMarathonCategoriesModel categoriesModel=(SelectedMarathonCategoriesModel)categoriesSet.get(0);
			
			String error=categoriesModel.getErrorMessage();
			// A one-element failure list whose error matches none of the five strings below causes
			// neither a dialog nor any navigation.
			if((categoriesSet.size()==1)&&(error!=null))
			{
				
				if (error
						.equalsIgnoreCase("Problem fetching data from server,please try again")) {
					showErrorDialog("Problem fetching data from server,please try again");
					
				} else if (error
						.equalsIgnoreCase("Requires internet connection, please check your settings")) {
					
					showErrorDialog("Requires internet connection, please check your settings");
				} else if (error
						.equalsIgnoreCase("Your internet connection is down, please retry")) {
					showErrorDialog("Your internet connection is down, please retry");

				} 
				
				else if (error
				.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
				showErrorDialog("Results will be displayed here post run, only after the organiser approves");

			}
				else if (error
						.equalsIgnoreCase("Categories not available")) {
					
					
					// "Categories not available" is handled by opening the event directly in
					// Top5ResultsFragmentActivity, using the name and table saved when the event
					// was tapped.
					Intent startPage = new Intent(
							getApplicationContext(),
							Top5ResultsFragmentActivity.class);
					
					// retrievedCategoriesParams holds the event name at index 0 and the event
					// table at index 1, in the order onItemClick added them.
					startPage.putExtra("MARATHONSNAME",
							(String) retrievedCategoriesParams.get(0));
					startPage.putExtra("MARATHONSEVENTTABLENAME",
							(String) retrievedCategoriesParams.get(1));
					startPage.putExtra("MARATHONSYEAR", year);
					
					startActivity(startPage);
					
					
				}

				
			}else
			{
				Intent startPage = new Intent(getApplicationContext(),
						
						CategoriesListActivity.class);

				startPage.putExtra("MARATHONSNAME",
						(String) retrievedCategoriesParams.get(0));
				startPage.putExtra("MARATHONSEVENTTABLENAME",
						(String) retrievedCategoriesParams.get(1));
				
				startPage.putExtra("MARATHONSYEAR", year);
				
				// The cast to ArrayList is needed because putParcelableArrayListExtra takes one,
				// so the task must deliver an ArrayList of parcelable models.
				startPage.putParcelableArrayListExtra("Categories",(ArrayList)categoriesSet);
				startActivity(startPage);

			}
		}
	
	}
	
	
	@Override
	public void onClick(View v) {
		
		// The back button, header text and back arrow all close this screen; the home and logo
		// views leave it open.
		switch (v.getId()) {
		case R.id.imageViewBackButton:
			
			finish();//killing the current activity
			break;
			
		case R.id.textViewHeaderMenu:

			finish();
			break;
			
		case R.id.imageViewBackArrow:

			finish();
			break;

		case R.id.imageViewHomeButton:

			Intent startPageImmediate = new Intent(getApplicationContext(),HomePageActivity.class);
			// If HomePageActivity is already in the task, every screen above it, this one
			// included, is closed.
			startPageImmediate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(startPageImmediate);
			break;

		case R.id.imageViewTimingLogo:


			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.eventresults.example/")));
			break;
			
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// for starting the
														// activity without the
														// title bar
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		
		setContentView(R.layout.particularyearresultspage);
		
		// Without extras, marathonName and year stay null, and year is then used as is in the
		// header and the request.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			marathonName = extras.getString("MARATHONSNAME");
			year = extras.getString("MARATHONSYEAR");

		} 
		
		resultsList=(ListView)findViewById(R.id.listViewResultsPage);
		
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
		headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(typeFace);
		headerText.setText("Results-"+year);
		headerText.setOnClickListener(this);
		
		backArrow=(ImageView)findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		
		
		homeButton=(ImageView)findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		screenName="ResultsActivity";

		// The event name sent is a fixed string rather than marathonName, so only the year changes
		// between requests.
		List eventParams = new ArrayList(2);
		eventParams.add(new BasicNameValuePair("year", year));
		eventParams.add(new BasicNameValuePair("eventname", "Cochin international half marathon"));
		
		// Replies reach onEventsLoaded through the listener field assigned just below.
		resultsTask = new EventsTask(ParticularYearResultsActivity.this,
				eventParams);
		resultsTask.execute();
		resultsTask.listener = this;
		
		
		timingLogo=(ImageView)findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		
		
		setupBackButton();
		
		
		
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Tapping an event fetches its categories by table name; the outcome arrives in
		// onCategoriesLoaded.
		List categoriesParams=new ArrayList(1);
		// The server is asked for categories by the tapped event's table name.
		categoriesParams.add(new BasicNameValuePair("event_table",
					((EventModel)results.get(position)).getEventTable()));
		
		// Kept apart from the request parameters so that onCategoriesLoaded gets the tapped
		// event's name (index 0) and table (index 1) without reading results again.
		List retrievedCategoriesParams=new ArrayList();
		retrievedCategoriesParams.add(((EventModel)results.get(position)).getEventName());
		retrievedCategoriesParams.add(((EventModel)results.get(position)).getEventTable());
		
		// Each tap creates a new task and replaces categoriesTask, so onDestroy cancels only the
		// most recent one.
		categoriesTask=new CategoriesTask(ParticularYearResultsActivity.this,
				categoriesParams,retrievedCategoriesParams);
		
		categoriesTask.execute();
		categoriesTask.listener = this;
	}
		
		@Override
		protected void onPause()
		{
		// Exit animation matching the entry animation set in onCreate.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
		
		// A progress dialog from the events task that is still showing is dismissed and its
		// reference cleared, so it does not stay on screen while this activity is paused.
		if ((resultsTask.progressDialog != null)&& resultsTask.progressDialog.isShowing()) {
			resultsTask.progressDialog.dismiss();
			resultsTask.progressDialog = null;
		}
		}

		@Override
		protected void onDestroy()
		{
		// Replies still on their way are dropped, so they never reach this closed screen.
		resultsTask.cancel(false);
		// Still null if no event was ever tapped.
		if (categoriesTask != null) {
			categoriesTask.cancel(false);
		}
		super.onDestroy();
		}
		

	
	
}
