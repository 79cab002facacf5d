/*
 * Shows the categories of one marathon as a list and opens the top results for whichever category
 * the user taps. onCreate reads the marathon name, year, event table name and a parcelable
 * category list from the launching intent, puts the short name and year in the header, then hands
 * the list to CategoriesAdapter. A row tap starts Top5ResultsFragmentActivity with the chosen
 * category plus the same three marathon extras, so the next screen queries the same event. The
 * header texts and back controls close this screen, the home icon returns to HomePageActivity and
 * the timing logo opens a web page in a browser.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.adapters.CategoriesAdapter;
import com.tg.cochinhalfmarathon.fragments.activities.Top5ResultsFragmentActivity;
import com.tg.cochinhalfmarathon.model.SelectedMarathonCategoriesModel;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{
	
	ListView resultsListView;
	TextView headerTitleView, headerSubtitleView;
	List categories;
	ListAdapter adapter;
	String marathonName, marathonYear, shortName, nextActivityName,  eventTableName;
	ImageView homeButton, backArrow;
	ImageView  timingLogo;
	ImageButton backButton;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.listofcategoriespage);
		resultsListView = (ListView) findViewById(R.id.listViewResultsPage);

		// Starts as an empty list so the adapter still gets a list when the intent brings no
		// extras.
		categories = new ArrayList();

		Intent nameYearIntent = getIntent();
		if(nameYearIntent.getExtras()!=null)
		{
			marathonName = nameYearIntent.getStringExtra("MARATHONSNAME");
			marathonYear = nameYearIntent.getStringExtra("MARATHONSYEAR");
			eventTableName = nameYearIntent.getStringExtra("MARATHONSEVENTTABLENAME");
			categories = nameYearIntent.getParcelableArrayListExtra("Categories");
		}

		
		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		backArrow =(ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);

		Typeface typefaceNormal = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");

		headerTitleView = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerTitleView.setTypeface(typefaceNormal);
		headerTitleView.setOnClickListener(this);
		headerSubtitleView = (TextView) findViewById(R.id.textViewHeaderMenutwo);
		headerSubtitleView.setVisibility(View.VISIBLE);
		headerSubtitleView.setTypeface(typefaceNormal);

		// the displayed marathon name is the part after the "~" separator; without a name the
		// title stays as the layout sets it
		if(marathonName!=null)
		{
			// When the name has no "~", indexOf gives -1 and the substring starts at 0, so the
			// whole name is shown; for "Half~Cochin" it starts at index 5 and yields "Cochin".
			shortName = marathonName.substring(marathonName.indexOf("~")+1, marathonName.length());
			headerTitleView.setText(shortName +"-"+marathonYear);
		}

		headerSubtitleView.setText("Categories");
		headerSubtitleView.setOnClickListener(this);

		// CategoriesAdapter reads this in setUpAdapter, so it has to be assigned before that call
		// below.
		nextActivityName = "ResultsActivity";


		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		setUpAdapter();
		setUpBackButton();
	}

	private void setUpAdapter() {
		Log.d("response in activity", "------->"+categories);
		adapter = new CategoriesAdapter(getApplicationContext(), categories, nextActivityName);
		resultsListView.setAdapter(adapter);
		resultsListView.setOnItemClickListener(this);
	}
	
	private void  setUpBackButton()
	{
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setSelected(true);

		Intent intent = new Intent(getApplicationContext(),Top5ResultsFragmentActivity.class);
		// The position indexes the same list the adapter was given, so the tapped row and its
		// model line up; each element is expected to be a SelectedMarathonCategoriesModel.
		intent.putExtra("CATEGORY",(((SelectedMarathonCategoriesModel) categories.get(position))).getCategory());
		intent.putExtra("MARATHONSNAME", marathonName);
		intent.putExtra("MARATHONSEVENTTABLENAME", eventTableName);
		intent.putExtra("MARATHONSYEAR", marathonYear);

		startActivity(intent);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Both header texts and both back controls just finish, returning to whichever screen
		// launched this one.
		case R.id.textViewHeaderMenu:
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
		case R.id.textViewHeaderMenutwo:
			finish();
			break;

		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.race-results.example/")));
			break;
		case R.id.imageViewHomeButton:
			Intent gotoHomePageIntent = new Intent(getApplicationContext(), HomePageActivity.class);
			// With CLEAR_TOP, an existing HomePageActivity in the task is brought back and the
			// screens above it, this one included, are finished rather than a second home page
			// being stacked.
			gotoHomePageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gotoHomePageIntent);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		// Plays the exit animation as the screen leaves, pairing with the entry animation set in
		// onCreate.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
	}
}
