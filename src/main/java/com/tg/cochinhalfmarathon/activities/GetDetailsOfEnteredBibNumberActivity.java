/*
 * Looks up one runner's race result by event table and bib number and draws it as a two-column
 * table, or reports why it cannot. onCreate sends the two values as "event_table" and "bibname"
 * pairs to BibResultsTask, which reports back through onBibResultsLoaded. A single result that
 * carries an error message raises a modal dialog. A single result without one is laid out row by
 * row by showRunnerDetails, and any other count hands the whole list to ListOfSearchedBIBActivity
 * and closes this screen. onPause dismisses the task's progress dialog and onDestroy cancels the
 * task.
 */
package com.tg.cochinhalfmarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.listener.BibResultsListener;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;
import com.tg.cochinhalfmarathon.task.BibResultsTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint("ResourceAsColor")
public class GetDetailsOfEnteredBibNumberActivity extends Activity implements View.OnClickListener, BibResultsListener {

	TableLayout detailsTable;
	List results;
	ImageView timingLogo;
	TextView titleView;
	ImageView homeButton, backArrow;
	/**
	 * Both stay null when the intent has no extras, and are then sent to the task as null values.
	 */
	String eventTable = null;
	String bibNumber = null;
	BibResultsTask bibTask;
	ImageButton backButton;
	
    private ProgressDialog downloadDialog;
	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.pull_in_from_left, R.anim.hold);

		setContentView(R.layout.particularrunnerdetailsnew);
		Bundle bundle = getIntent().getExtras();

		if (bundle!=null) {

			eventTable = bundle.getString("EVENTTABLE");
			bibNumber = bundle.getString("BIBNUMBER");
		}

		backArrow =(ImageView) findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);

		homeButton = (ImageView) findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		List pairs = new ArrayList(2);
		pairs.add(new BasicNameValuePair("event_table", eventTable));
		pairs.add(new BasicNameValuePair("bibname",bibNumber));
        bibTask = new BibResultsTask(this,pairs);
        bibTask.execute();
		// Results come back through this listener into onBibResultsLoaded.
		bibTask.listener = this;
		
		
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);

		detailsTable = (TableLayout) findViewById(R.id.tableLayoutRoot);
		setUpBackButton();
	}
	
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// Id 0 builds a horizontal, non-cancelable progress dialog with a 0 to 100 range and shows
		// it at once; any other id yields no dialog.
		case 0 :
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setMessage("Downloading file..");
			downloadDialog.setIndeterminate(false);
			downloadDialog.setMax(100);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			downloadDialog.setCancelable(false);
			downloadDialog.show();
			return downloadDialog;
		default :
			return null;
		}	
	}
	
	@SuppressWarnings("deprecation")
	private void showRunnerDetails(ParticularBibNumberDetailsModel event) {
		ParticularBibNumberDetailsModel returnedBibDetails = event;

		int i=0;
		// Pixels in one density-independent pixel, truncated to int; at density 1.5 this gives 1
		// and at 2.0 it gives 2, so the label's left margin below becomes 15 or 30 pixels.
		int currDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());

		String bibno = returnedBibDetails.getBibNumber();

		String name = returnedBibDetails.getName();

		String cat = returnedBibDetails.getCategory();

		String gender = returnedBibDetails.getGender();

		String split1 = returnedBibDetails.getSplit1();

		String split2 = returnedBibDetails.getSplit2();

		String split3 = returnedBibDetails.getSplit3();

		String split4 = returnedBibDetails.getSplit4();

		String split5 = returnedBibDetails.getSplit5();

		String split6 = returnedBibDetails.getSplit6();

		String split7 = returnedBibDetails.getSplit7();

		String split8 = returnedBibDetails.getSplit8();

		String split9 = returnedBibDetails.getSplit9();

		String split1dis = returnedBibDetails.getSplit1Distance();
		
		String split2dis = returnedBibDetails.getSplit2Distance();
		
		String split3dis = returnedBibDetails.getSplit3Distance();
		
		String split4dis = returnedBibDetails.getSplit4Distance();
		
		String split5dis = returnedBibDetails.getSplit5Distance();
		
		String split6dis = returnedBibDetails.getSplit6Distance();
		
		String split7dis = returnedBibDetails.getSplit7Distance();
		
		String split8dis = returnedBibDetails.getSplit8Distance();
		
		String split9dis = returnedBibDetails.getSplit9Distance();
		
		String certificatePath = returnedBibDetails.getCertificateUrl();
       
		String shareUrl = returnedBibDetails.getShareUrl();
		
		String nettime = returnedBibDetails.getNetTime();

		String overallrank = returnedBibDetails.getOverallRank();

		String gender_rank = returnedBibDetails.getGenderRank();

		String category_rank = returnedBibDetails.getCategoryRank();

		String gross_time = returnedBibDetails.getGrossTime();
		

		// headers and valueData are parallel 20-entry arrays in which index r names and holds the
		// same field, with indices 7 to 15 being splits 1 to 9, so both must be edited together.
		String headers[] = {"Bib No","Name","Gender","Category","Over all Rank","Gender Rank","Category Rank","Split 1","Split 2","Split 3","Split 4","Split 5","Split 6","Split 7","Split 8","Split 9","Net Time","Gross Time","Certificate Url","Share Url"};

		String valueData[] = {bibno,name,gender,cat,overallrank,gender_rank,category_rank,split1,split2,split3,split4,split5,split6,split7,split8,split9,nettime,gross_time,certificatePath,shareUrl};
		
		// Compacted copies: the loop below fills them from index 0 with only the non-empty fields
		// and leaves nulls after the last one.
		String[] header = new String 	[headers.length];
		String[] valueDatas = new String [valueData.length];

		// keep only the non-empty values; split headers get their distance appended
		for(int r=0;r<valueData.length;r++){
			// Null or empty values are skipped, so a field the server left blank gets no row at
			// all.
			if(valueData[r]!=null && !valueData[r].equals("")){
				// For a shown split, a non-empty distance is appended to its heading, so split 1
				// with distance "5" gets "Split 1 @ 5KM", while an empty distance leaves plain
				// "Split 1".
				if(r==7){
					if(!(split1dis==null) && !split1dis.equals(""))
					headers[r]+=" @ "+split1dis+"KM";
				}
				else if(r==8){
					if(!(split2dis==null) && !split2dis.equals(""))
					headers[r]+=" @ "+split2dis+"KM";
				}
				else if(r==9){
					if(!(split3dis==null) && !split3dis.equals(""))
					headers[r]+=" @ "+split3dis+"KM";
				}
				else if(r==10){
					if(!(split4dis==null) && !split4dis.equals(""))
					headers[r]+=" @ "+split4dis+"KM";
				}
				else if(r==11){
					if(!(split5dis==null) && !split5dis.equals(""))
					headers[r]+=" @ "+split5dis+"KM";
				}
				else if(r==12){
					if(!(split6dis==null) && !split6dis.equals(""))
					headers[r]+=" @ "+split6dis+"KM";
				}
				else if(r==13){
					if(!(split7dis==null) && !split7dis.equals(""))
					headers[r]+=" @ "+split7dis+"KM";
				}
				else if(r==14){
					if(!(split8dis==null) && !split8dis.equals(""))
					headers[r]+=" @ "+split8dis+"KM";
				}
				else if(r==15){
					if(!(split9dis==null) && !split9dis.equals(""))
					headers[r]+=" @ "+split9dis+"KM";
				}
				// i counts the kept fields, so header[i] and valueDatas[i] stay paired once the
				// gaps are dropped.
				header[i] = headers[r];
				valueDatas[i] = valueData[r];
				i++;
			}
		}
		
		// Drops the trailing nulls; because the loop above already skipped empties, trimmedValue
		// holds the first i values in order and its indices still match header.
		List list = new ArrayList();
		for (String s : valueDatas)
		{
		    if (s != null && s.length() > 0)
		    list.add(s);
		}

		String[] trimmedValue = (String[]) list.toArray(new String[list.size()]);
		
		for(int nonEmptyValues=0;nonEmptyValues<trimmedValue.length; nonEmptyValues++){
			try {
				TableRow tableRow = new TableRow(this);
				// Weight 1.0 lets the label and value share the row width.
				tableRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,1.0f));
				tableRow.setPadding(0, 0, 0, 12);
				TableRow.LayoutParams labelParams =new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
				labelParams.setMargins(currDP*15, 15,15,15);
				
				TextView labelText = new TextView(this);
				Typeface tf = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
				labelText.setLayoutParams(labelParams);
				labelText.setTextColor(Color.parseColor("#000000"));
				labelText.setTypeface(Typeface.DEFAULT_BOLD);
				labelText.setGravity(Gravity.LEFT);
				labelText.setTypeface(tf);
				labelText.setText(header[nonEmptyValues]);
				
				TableRow.LayoutParams valueParams =new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1.0f);
				valueParams.setMargins(10, 15,0,15);
				
				TextView valueText = new TextView(this);
				valueText.setLayoutParams(valueParams);
				valueText.setTextColor(Color.parseColor("#000000"));
				valueText.setTypeface(Typeface.DEFAULT_BOLD);
				valueText.setGravity(Gravity.LEFT);
				valueText.setTypeface(tf);
				
				// The two URL fields appear as a tappable "Click Here" link built from the value,
				// and LinkMovementMethod is what makes the link respond to taps.
				if (header[nonEmptyValues].equalsIgnoreCase("Certificate Url")||header[nonEmptyValues].equalsIgnoreCase("Share Url")) 
				{
					 valueText.setClickable(true);
					 valueText.setMovementMethod(LinkMovementMethod.getInstance());
			         valueText.setText(Html.fromHtml("<a href="+valueDatas[nonEmptyValues]+"> Click Here </a>"));
				}
				else
				{
					valueText.setText(valueDatas[nonEmptyValues]);
				}

				// Label first, then value, so the label forms the left column.
				tableRow.addView(labelText);          
				tableRow.addView(valueText);
				
				// thin orange separator line above each row
				TableRow separatorRow = new TableRow(this);
				separatorRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
				separatorRow.setBackgroundColor(Color.parseColor("#ed6d2f"));
				
				TextView separatorLine = new TextView(this);
				// A height of 1 pixel gives the line its thickness, and the coloured row
				// background shows through it.
				separatorLine.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,1));

				separatorRow.addView(separatorLine);
				detailsTable.addView(separatorRow,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				
				detailsTable.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				// After the last row a black 1-pixel line closes the table; with no non-empty
				// values, neither rows nor the closing line are drawn.
				if(nonEmptyValues==trimmedValue.length-1)
				{
					TableRow closingRow = new TableRow(this);
					closingRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
					closingRow.setBackgroundColor(Color.parseColor("#000000"));
					
					TextView closingLine = new TextView(this);
					closingLine.setLayoutParams(new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT,1));
					closingRow.addView(closingLine);
					detailsTable.addView(closingRow,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				}
				
				} catch (Exception e) {
				// A failure while building one row is printed to standard output and the loop goes
				// on to the next row.
				System.out.println("exception is "+e.getMessage());
			}
		}
	}
	
	
	private void setUpBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);
	}
	
	
	@Override
	public void onBibResultsLoaded(List results) {
		// Null results leave the screen as it is.
		this.results = results;
		if(results!=null){
			// A single result is either an error carrier or the runner's record, told apart by its
			// error message.
			if(results.size()==1){
				ParticularBibNumberDetailsModel object = (ParticularBibNumberDetailsModel) results.get(0);
				String errorMessage = object.getErrorMessage();
				// Only the six known messages open a dialog; any other non-null message shows
				// nothing.
				if(errorMessage !=null)
				{
					if (errorMessage.equalsIgnoreCase("Problem fetching data from server,please try again")) {
						showErrorDialog("Problem fetching data from server,please try again");
					} 
					else if (errorMessage.equalsIgnoreCase("Requires internet connection, please check your settings")) {
						showErrorDialog("Requires internet connection, please check your settings");
					}
					else if (errorMessage.equalsIgnoreCase("Your internet connection is down, please retry")) {
						showErrorDialog("Your internet connection is down, please retry");
					}
					else if (errorMessage.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
						showErrorDialog("Results will be displayed here post run, only after the organiser approves");
					}

					else if (errorMessage.equalsIgnoreCase("Invalid BIB/Name")) {
						showErrorDialog("Invalid BIB/Name");
					}
					else if (errorMessage.equalsIgnoreCase("To many participants found, please further refine your search")) {
						showErrorDialog("To many participants found, please further refine your search");
					}
				}
				else
				{
					// With no error, the header becomes "Runner Information" and tapping it closes
					// the screen.
					titleView = (TextView) findViewById(R.id.textViewHeaderMenu);
					Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
					titleView.setTypeface(typeface);
					titleView.setText("Runner Information");
					titleView.setOnClickListener(this);
					showRunnerDetails(object);
				}

			}
			else {
				// Zero or several results: this screen closes and the list screen opens with the
				// results under "SearchedList"; the cast needs results to be an ArrayList.
				finish();
				Intent searchListIntent = new Intent(getApplicationContext(),ListOfSearchedBIBActivity.class);
				searchListIntent.putParcelableArrayListExtra("SearchedList", (ArrayList) results);
				startActivity(searchListIntent);
			}
		}
	}

	private void showErrorDialog(String message){
		
		TextView errormessage = new TextView(this);
		Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
		errormessage.setTypeface(typeface);
		// Text is set only for the six known messages, so any other message gives an empty dialog
		// body.
		if (message.equalsIgnoreCase("Requires internet connection, please check your settings")) {
			errormessage.setText("Requires internet connection, please check your settings");
		}
		else if (message.equalsIgnoreCase("Your internet connection is down, please retry")) {
			errormessage.setText("Your internet connection is down, please retry");
		}
		else if (message.equalsIgnoreCase("Problem fetching data from server,please try again")) {
			errormessage.setText("Problem fetching data from server,please try again");
		}
		else if (message.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")){
			errormessage.setText("Results will be displayed here post run, only after the organiser approves");
		}
		else if (message.equalsIgnoreCase("Invalid BIB/Name")) {
			errormessage.setText("Invalid BIB/Name");
			errormessage.setGravity(Gravity.CENTER_VERTICAL);
		}
		else if (message.equalsIgnoreCase("To many participants found, please further refine your search")) {
			errormessage.setText("To many participants found, please further refine your search");
		}
		errormessage.setPadding(10, 15, 10, 10);
		errormessage.setGravity(Gravity.CENTER_HORIZONTAL);
		errormessage.setTextSize(18f);
		errormessage.setTextColor(Color.BLACK);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GetDetailsOfEnteredBibNumberActivity.this);
		builder.setView(errormessage); 
		// Not cancelable, so the dialog goes away only through its Ok button, which
		// OkButtonListener handles.
		builder.setCancelable(false);

		builder.setPositiveButton("Ok", new OkButtonListener(this));
		builder.create().show();
	}
	public void onClick(View view) {
		switch (view.getId()) {
		// Both back controls and the header title close the screen.
		case R.id.imageViewBackArrow:
		case R.id.imageViewBackButton:
		case R.id.textViewHeaderMenu:
			finish();
			break;

		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.race-results.example/")));
			break;
		case R.id.imageViewHomeButton:
			Intent gotoHomePageIntent = new Intent(getApplicationContext(), HomePageActivity.class);
			gotoHomePageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(gotoHomePageIntent);
			break;

		default:
			break;
		}
	}
	
	protected void onPause() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
		super.onPause();
		// The dialog belongs to the task; it is dismissed here so it is not left showing once the
		// screen is paused, and the field is cleared so a later pause skips it.
		if ((bibTask.progressDialog != null) && bibTask.progressDialog.isShowing()) {
			bibTask.progressDialog.dismiss();
			bibTask.progressDialog = null;
		}	
	}

	@Override
	protected void onDestroy() {
		// A reply still on its way is dropped, so it never reaches this closed screen.
		bibTask.cancel(false);
		super.onDestroy();
	}

	

	

}
