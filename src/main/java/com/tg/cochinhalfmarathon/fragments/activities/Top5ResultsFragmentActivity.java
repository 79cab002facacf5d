package com.tg.cochinhalfmarathon.fragments.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.cochinhalfmarathon.activities.HomePageActivity;
import com.tg.cochinhalfmarathon.fragments.adapters.ResultsPagerAdapter;
import com.tg.cochinhalfmarathon.listener.ResultsListener;
import com.tg.cochinhalfmarathon.task.ResultsMapTask;
import com.tg.cochinhalfmarathon.util.NetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches the top results for one event, then builds pages from the keys of the returned map.
 */
public class Top5ResultsFragmentActivity extends FragmentActivity implements View.OnClickListener,ResultsListener{

	private String[] pageTitles;
	ImageView searchIconView;
	ImageView homeButtonView;
	ImageView backArrowView;
	ImageView timingLogoView;
	TextView headerTitle;
	TextView categoryHeader;
	EditText bibNumberInput;
	
	List menResults = null;
	List womenResults = null;
	List teamResults = null;
	
	 HashMap resultsMap;
	
	String marathonName = null;
	String marathonYear = null;
	String eventTable = null;
	String category = null;
	String raceName;
	ImageButton backButton;
	ResultsMapTask fetchTask ;
	String eventType=null;

	//Creates AlertDialog to show validation errors
	private void showErrorDialog(String errorDesc)
	{
		//TextView class extends View class
		TextView showTextMessage = new TextView(Top5ResultsFragmentActivity.this);
		Typeface mCustomFontRegular = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		showTextMessage.setTypeface(mCustomFontRegular);

		// Only these four messages get text; any other leaves the dialog empty.
		if(errorDesc.equalsIgnoreCase("Requires internet connection, please check your settings")){
			showTextMessage.setText("Requires internet connection, please check your settings");
		}
		else if(errorDesc.equalsIgnoreCase("Your internet connection is down, please retry")){
			showTextMessage.setText("Your internet connection is down, please retry");
		}
		else if(errorDesc.equalsIgnoreCase("Problem fetching data from server,please try again")){
			showTextMessage.setText("Problem fetching data from server,please try again");
		}
		else if(errorDesc.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")){
			showTextMessage.setText("Results will be displayed here post run, only after the organiser approves");
		}

		showTextMessage.setPadding(10, 15, 10, 10);
		showTextMessage.setGravity(Gravity.CENTER_HORIZONTAL);
		showTextMessage.setTextSize(18);
		showTextMessage.setTextColor(Color.BLACK);

		AlertDialog.Builder builder = new AlertDialog.Builder(Top5ResultsFragmentActivity.this);

		//Sets dialog box without title default
		builder.setView(showTextMessage);

		//Dialog box cannot be cancelled
		builder.setCancelable(false);

		//Sets OK button to dialog box
		builder.setPositiveButton("Ok", new DialogOkListener(this));

		builder.create().show();
	}
	
	
	//Prepare data for relay marathons
	private void showRelayPager(){
		// Relay uses one page fed from teamResults; the women list stays null.
		pageTitles = new String[]{"Relay"};
		((ViewPager) findViewById(R.id.viewPager)).setAdapter(new ResultsPagerAdapter(getSupportFragmentManager(), pageTitles, pageTitles.length,teamResults, null, eventTable,"R"));
		
	}
	
	//Prepare data for normal marathons
	private void showMenAndWomenPager()
	{
		pageTitles = new String[]{"Men","Women"};
		((ViewPager) findViewById(R.id.viewPager)).setAdapter(new ResultsPagerAdapter(getSupportFragmentManager(), pageTitles, pageTitles.length,menResults, womenResults, eventTable,"B"));
	}
	
	
	private void showMenPager()
	{ 
		pageTitles = new String[]{"Men"};
		(( ViewPager)findViewById(R.id.viewPager)).setAdapter(new ResultsPagerAdapter(getSupportFragmentManager(), pageTitles, pageTitles.length,menResults, null, eventTable,"M"));
	}
	
	
	private void showWomenPager()
	{
		pageTitles = new String[]{"Women"};
		(( ViewPager)findViewById(R.id.viewPager)).setAdapter(new ResultsPagerAdapter(getSupportFragmentManager(), pageTitles, pageTitles.length,null,womenResults, eventTable,"W"));
	}
	
	
	private void loadMenResults(){
		// The map value may be null.
		menResults = (List) resultsMap.get("Top5MenResults");
	}
	
	private void loadWomenResults(){
		womenResults = (List) resultsMap.get("Top5WomenResults");
	}
	
	private void loadTeamResults(){
		teamResults = (List) resultsMap.get("TeamResults");
	}
	
	private void setupBackButton(){
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}


	//Displays the received results, or an error dialog
	@Override
	public void onResultsLoaded(HashMap resultsHashMap)
	{
		// Keys are read before the null check below, so a null map throws here first.
		resultsMap = resultsHashMap;
		
		//Collect hashmap key list
		ArrayList listOfResultsCategory = new ArrayList();
		for (Map.Entry entry : (Set<Map.Entry>) resultsMap.entrySet()) {
			listOfResultsCategory.add(entry.getKey());
		}
		//Hash map size is equal to no of categories to be displayed
		int countOfResultCategories = listOfResultsCategory.size();
		//Invokes ViewPager in case of no errors
		//Checks resultHashMap only for NULL
		if (resultsMap != null) {
			//Checks for errors and alerts user in case of errors
			if(resultsMap.containsKey("Problem fetching data from server,please try again")){
				showErrorDialog("Problem fetching data from server,please try again");
			}
			//If network is down and app is running
			else if(resultsMap.containsKey("Requires internet connection, please check your settings")){
				showErrorDialog("Requires internet connection, please check your settings");
			}
			//If network is lost while running app
			else if(resultsMap.containsKey("Your internet connection is down, please retry")){
				showErrorDialog("Your internet connection is down, please retry");
			}
			else if(resultsMap.containsKey("Results will be displayed here post run, only after the organiser approves")){
				showErrorDialog("Results will be displayed here post run, only after the organiser approves");
			}
			
			//Relay events show team results
			else if(eventTable.contains("relay")){
				loadTeamResults();
				showRelayPager();
			}
			
			//fetch results without errors
			else if(countOfResultCategories == 2){
				//Fetches Men,women results and forms viewpager with data
				loadMenResults();
				loadWomenResults();
				showMenAndWomenPager();
			}
			else if(countOfResultCategories == 1){
				// HashMap order is undefined, but with one key it is the only one.
				String key = (String)listOfResultsCategory.get(0);
				//If hash map key is 'men'
				if(key.equalsIgnoreCase("Top5MenResults")){
					//Fetches one item that is Men and retrieves into viewpager
					loadMenResults();
					showMenPager();
				}
				//If hash map key is 'women'
				else if(key.equalsIgnoreCase("Top5WomenResults")){
					//Fetches one item that is Women and retrieves into viewpager
					loadWomenResults();
					showWomenPager();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		
		case R.id.imageViewBackArrow:
		case R.id.textViewHeaderMenu:
		case R.id.textViewHeaderMenutwo:
		case R.id.imageViewBackButton:
			finish();
			break;
		case R.id.imageViewHomeButton:
			Intent intent = new Intent(getApplicationContext(),HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.imageViewTimingLogo:
			String timingSiteURL = "http://www.racetiming.example/";
			Intent timingIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(timingSiteURL));
			startActivity(timingIntent);
			break;
		case R.id.imageViewSearchBibNo:
			String bibNumber = bibNumberInput.getText().toString();
			// An empty bib number only shows a toast; whitespace still passes through.
			if(bibNumber.length()==0){
				NetworkHelper.showCustomToast(getApplicationContext(),"Please Enter Bib number");
			}
			else{
				Intent detailsIntent = new Intent(getApplicationContext(),GetDetailsOfEnteredBibNumberActivity.class);
				detailsIntent.putExtra("EVENTTABLE", eventTable);
				detailsIntent.putExtra("BIBNUMBER", bibNumber);
				startActivity(detailsIntent);
				// Cleared after starting the search so the field is empty when returning.
				bibNumberInput.setText("");
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//Removes default title i.e., application name from actionbar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left,R.anim.hold);
		setContentView(R.layout.top5resultsviewpager_main);
		
		PagerTabStrip pagerTabStrip = (PagerTabStrip) findViewById(R.id.pagerTabStrip);
		pagerTabStrip.setDrawFullUnderline(true);
		pagerTabStrip.setTabIndicatorColor(Color.parseColor("#faa61b"));
		pagerTabStrip.setTextColor(Color.parseColor("#ee1c2f"));
		
		//Creating a typeface obj for raleway font
		Typeface mCustomFontRegular = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			//Set marathon name here
			marathonName = extras.getString("MARATHONSNAME");
			marathonYear = extras.getString("MARATHONSYEAR");
			eventTable = extras.getString("MARATHONSEVENTTABLENAME");
			category = extras.getString("CATEGORY");
			// Null category becomes "" so the request sends an empty value; only a real category
			// shows the second header.
			if(category == null){
				category = "";
			}
			else{
				categoryHeader = (TextView) findViewById(R.id.textViewHeaderMenutwo);
				categoryHeader.setVisibility(View.VISIBLE);
				categoryHeader.setTypeface(mCustomFontRegular);
				categoryHeader.setText(category);
				categoryHeader.setOnClickListener(this);
			}
			
		}
		
		//Sets the header title and its onClick
		headerTitle = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerTitle.setTypeface(mCustomFontRegular);
		headerTitle.setOnClickListener(this);

		backArrowView = (ImageView) findViewById(R.id.imageViewBackArrow);
		backArrowView.setOnClickListener(this);

		homeButtonView = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButtonView.setOnClickListener(this);

		//Prepare raceName to set it in actionbar
		raceName = marathonName.substring(marathonName.indexOf("~")+1,marathonName.length());

		//Sets selected marathon to actionBar
		headerTitle.setText(raceName+"-"+marathonYear);
		
		bibNumberInput = (EditText) findViewById(R.id.editTextSearchBibNo);
		bibNumberInput.setTypeface(mCustomFontRegular);

		searchIconView = (ImageView) findViewById(R.id.imageViewSearchBibNo);
		searchIconView.setOnClickListener(this);
		
		timingLogoView = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogoView.setOnClickListener(this);

		// Request parameters for the results service: the event table and the category.
		List nameValuePairs = new ArrayList(2);
		nameValuePairs.add(new BasicNameValuePair("event_table",eventTable));
		nameValuePairs.add(new BasicNameValuePair("category",category));

		//If event type is relay then logic is implemented different
		if(eventTable.contains("relay")){
			eventType = "Relay";
		}
		else{
			eventType = "Normal";
		}
		
		// Relay is decided by the table name, the same test used when results arrive.
		fetchTask =	new ResultsMapTask(this,nameValuePairs,eventType);
		fetchTask.execute();
		// Listener is set after execute; this relies on the result being delivered later on the UI
		// thread.
		fetchTask.listener = this;
		
		setupBackButton();
	}

	@Override
	protected void onPause()
	{
		overridePendingTransition(R.anim.hold,R.anim.push_out_to_left);
		super.onPause();
		//dismiss progress dialog here..
		if(fetchTask.progressDialog!=null && fetchTask.progressDialog.isShowing()){
			fetchTask.progressDialog.dismiss();
			fetchTask.progressDialog = null;
		}
	}

	@Override
	protected void onDestroy()
	{
		// A reply still on its way is dropped, so it never reaches this closed screen.
		fetchTask.cancel(false);
		super.onDestroy();
	}
}
