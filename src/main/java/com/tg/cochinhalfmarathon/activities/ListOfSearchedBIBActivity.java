/*
 * Shows the list of runner search results handed over by the caller and opens the details screen
 * for a tapped entry. onCreate reads the "SearchedList" parcelable array extra into searchedList
 * and connects the header, back, home and logo views to the shared onClick. It then builds the
 * adapter in setupList. onItemClick passes the element at the tapped position to
 * SelectedBIBDetailsActivity under "SelectedResult". setupList must run after resultsList is
 * looked up and searchedList is read, because it uses both.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.adapters.SearchResultsAdapter;

import java.util.List;

public class ListOfSearchedBIBActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	
	
	ListView resultsList;
	String title;
	ImageView backArrow,homeButton;
	ImageButton backButton;
	ListAdapter adapter;
	TextView headerText;
	/**
	 * The adapter is built from this same list, and onItemClick indexes it by the tapped position.
	 */
	List searchedList;
	ImageView timingLogo;
	LinearLayout parentLayout;

	
	private void setupList()
	{
		// Passed to the adapter together with the list; the header text set in onCreate is a
		// separate string.
		title="Search Results of BIB";
		adapter=new SearchResultsAdapter(getApplicationContext(), searchedList,title);
		resultsList.setAdapter(adapter);
		resultsList.setOnItemClickListener(this);
	}
	
	
	

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);

	}

	
	
	
	@Override
	public void onClick(View v) {
		// Three of the views just close this screen and return to whatever started it; the home
		// and logo views leave it open.
		switch (v.getId()) {
		case R.id.imageViewBackButton:

			finish();
			break;
			
		case R.id.textViewHeaderMenu:

			finish();
			break;
			
		case R.id.imageViewBackArrow:

			finish();
			break;
			
			
		case R.id.imageViewHomeButton:

			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);

			// If HomePageActivity is already in the task, the screens above it, this one included,
			// are closed rather than left on the back stack.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
			
		case R.id.imageViewTimingLogo:


			// Hands the address to whichever installed app handles a view intent for it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.eventresults.example/")));
			break;
		
		default:
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This entry animation pairs with the exit animation set in onPause.
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);
		setContentView(R.layout.listofcategoriespage);
		parentLayout = (LinearLayout)findViewById(R.id.linearLayoutParent);
		
		// searchedList is null if the caller did not put "SearchedList".
		searchedList=this.getIntent().getParcelableArrayListExtra("SearchedList");
		resultsList=(ListView)findViewById(R.id.listViewResultsPage);
		
		backArrow=(ImageView)findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		
		homeButton=(ImageView)findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
		headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(typeFace);
		headerText.setText("Search results");
		headerText.setOnClickListener(this);
		
		timingLogo=(ImageView)findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
	
		// Runs only after resultsList and searchedList are set, since setupList uses both.
		setupList();
		setupBackButton();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		
		Intent startPage = new Intent(getApplicationContext(), SelectedBIBDetailsActivity.class);
		// The element is cast to Parcelable so that the single-parcelable putExtra overload is
		// chosen; the details screen reads it back with getParcelableExtra.
		startPage.putExtra("SelectedResult",(Parcelable)searchedList.get(position));
		startActivity(startPage);
	}
	
	@Override
	protected void onPause()
	{
	// Exit animation matching the one set in onCreate.
	overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
	super.onPause();
	}
	
	

}
