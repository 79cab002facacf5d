/*
 * Fetches the event's yearly results and lists them. onStart posts the event name through a
 * CalendarTask and registers the fragment as its listener; onCalendarLoaded then gets the reply
 * list and either shows an error dialog or fills the ListView through a ResultsListAdapter. The
 * results list and context are shared fields read later by onItemClick, which opens
 * ParticularYearResultsActivity for the tapped year. onStop dismisses the task's progress dialog
 * and cancels the task, so each start runs a fresh fetch.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.ParticularYearResultsActivity;
import com.tg.cochinhalfmarathon.activities.adapters.ResultsListAdapter;
import com.tg.cochinhalfmarathon.listener.CalendarListener;
import com.tg.cochinhalfmarathon.model.CalendarEventModel;
import com.tg.cochinhalfmarathon.task.CalendarTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ResultsFragment extends Fragment implements OnClickListener,OnItemClickListener,CalendarListener{
	
	Context context;
	ListAdapter adapter;
	ListView listView;
	/**
	 * Last list handed to onCalendarLoaded; row positions in the ListView index into it.
	 */
	List results;
	String sourceName;
	CalendarTask loader;
	ImageView timingLogo;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.resultspage, container,false);
		return view;
	}

	@Override
	public void onCalendarLoaded(List response) {
		results=response;
		if(results!=null)
		{
			CalendarEventModel data=(CalendarEventModel)results.get(0);
			String error=data.getErrorMessage();
			if(results.size()==1 && error!=null)
			{
				if(error.equalsIgnoreCase("Problem fetching data from server,please try again"))
				{
					showErrorDialog("Problem fetching data from server,please try again");
				}
				else if(error.equalsIgnoreCase("Requires internet connection, please check your settings"))
				{
					showErrorDialog("Requires internet connection, please check your settings");
				}
				else if(error.equalsIgnoreCase("Your internet connection is down, please retry"))
				{
					showErrorDialog("Your internet connection is down, please retry");
				}
				else if(error.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
				{
					showErrorDialog("Results will be displayed here post run, only after the organiser approves");
				}
			}
			else
			{
				showResults();
			}
		}
	}

	private void showResults()
	{
		Log.d("response in activity","------->"+results);
		adapter = new ResultsListAdapter(context,
				results,sourceName);
		listView.setAdapter(adapter);
		// The item listener is set only here, so rows cannot be tapped before results have
		// arrived.
		listView.setOnItemClickListener(ResultsFragment.this);
	}

	private void showErrorDialog(String errorString)
	{
		// The text is set only for the four known messages, so any other string gives an empty
		// dialog; padding is in pixels and the size of 18 is in scaled pixels.
		TextView tv=new TextView(context);
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tv.setTypeface(typeFace);
		if(errorString.equalsIgnoreCase("Requires internet connection, please check your settings"))
		{
			tv.setText("Requires internet connection, please check your settings");
		}
		else if(errorString.equalsIgnoreCase("Your internet connection is down, please retry"))
		{
			tv.setText("Your internet connection is down, please retry");
		}
		else if(errorString.equalsIgnoreCase("Problem fetching data from server,please try again"))
		{
			tv.setText("Problem fetching data from server,please try again");
		}
		else if(errorString.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
		{
			tv.setText("Results will be displayed here post run, only after the organiser approves");
		}
		tv.setPadding(10, 15, 10, 10);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(tv);
		// Not cancelable, so Ok is the only way out, and it finishes the activity through
		// ErrorDialogListener.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",new ErrorDialogListener(this));
		AlertDialog errorDialog = builder.create();
		errorDialog.show();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The application context is used for the adapter, the dialog's TextView and the detail
		// intent.
		context=getActivity().getApplicationContext();
		listView = (ListView) getView().findViewById(R.id.listViewResultsPage);
		sourceName="ResultsActivity";
		List postData=new ArrayList(2);
		// A single form field naming the event whose results are requested.
		postData.add(new BasicNameValuePair("eventname","Cochin international half marathon"));
		loader=new CalendarTask(getActivity(),postData);
		loader.execute();
		loader.listener=this;
		timingLogo=(ImageView)getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The dialog may be gone already or never shown, hence both checks; nulling the field
		// keeps a later stop from dismissing it again.
		if(loader.progressDialog!=null && loader.progressDialog.isShowing())
		{
			loader.progressDialog.dismiss();
			loader.progressDialog=null;
		}
		// The reply is dropped too; onStart fetches again when the fragment comes back.
		loader.cancel(false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			// Hands the timing logo's site to whatever app handles web links.
			Intent launch=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.raceclock.example/"));
			startActivity(launch);
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		view.setSelected(true);

		Intent singleMarathondata=new Intent(context, ParticularYearResultsActivity.class);
		// Name and year come from the same list the adapter was built on, so the position maps
		// straight to a CalendarEventModel.
		singleMarathondata.putExtra("MARATHONSNAME", ((CalendarEventModel)results.get(position)).getEventName());
		singleMarathondata.putExtra("MARATHONSYEAR", ((CalendarEventModel)results.get(position)).getYear());
		startActivity(singleMarathondata);
	}
}
