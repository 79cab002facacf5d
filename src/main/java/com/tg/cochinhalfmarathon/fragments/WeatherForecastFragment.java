package com.tg.cochinhalfmarathon.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.baseclass.DialogHelper;

/**
 * Shows current weather and a paged forecast for Cochin, fetched by two background tasks that
 * share one progress dialog.
 */
public class WeatherForecastFragment extends Fragment implements OnClickListener{
	// Context
	Context context;
	// Paging
	ViewPager pager;
	// Views for the current weather
	TextView cityText, tempText, skyDescText;
	ImageView weatherIcon;
	ImageView timingLogo;
	// Default number of forecast days, 5 
	static String forecastDays="5";
	// ProgressDialog 
	public ProgressDialog progressDialog;
	// The two fetches, dropped when the fragment stops
	AsyncTask conditionsTask, forecastTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the view itself; true would add
		// it twice.
		View view=inflater.inflate(R.layout.weatherforecast, container,false);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();

		// The application context is used for the fonts and the error text; the dialogs need the
		// activity.
		context=getActivity().getApplicationContext();
		// Locks the activity to portrait, so a rotation does not restart it and rerun both tasks.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must be made before the tasks run, since their onPreExecute shows it; both tasks show
		// and dismiss the same dialog, so the first to finish dismisses it.
		progressDialog=DialogHelper.createProgressDialog(getActivity());
		// Initialize views
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		// getView() is already set here, since onStart follows onCreateView.
		cityText = (TextView) getView().findViewById(R.id.cityText);
		tempText = (TextView) getView().findViewById(R.id.temp);
		skyDescText = (TextView) getView().findViewById(R.id.skydesc);
		cityText.setTypeface(typeFace);
		tempText.setTypeface(typeFace);
		skyDescText.setTypeface(typeFace);

		pager = (ViewPager)getView().findViewById(R.id.pager);
		weatherIcon = (ImageView) getView().findViewById(R.id.condIcon);
		timingLogo=(ImageView)getView().findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		// Execute Weather conditions task
		conditionsTask=new WeatherConditionsTask(this).execute(new String[]{"Cochin,IN", "en"});
		//Execute Weather forecast conditions task
		forecastTask=new WeatherForecastTask(this).execute(new String[]{"Cochin,IN", "en", forecastDays});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Replies still on their way are dropped with their dialog; onStart fetches both again.
		conditionsTask.cancel(false);
		forecastTask.cancel(false);
		// Covers the case where neither task has dismissed the shared dialog yet.
		progressDialog.dismiss();
	}


	/**
	 * If both tasks fail, this dialog appears twice; Ok on either finishes the activity.
	 */
	final void showNetworkError() {
		// context is set in onStart, so this runs only after onStart.
		TextView tv=new TextView(context);
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/RalewayRegular.ttf");
		tv.setTypeface(typeFace);
		tv.setText("Requires internet connection, please check your settings");
		tv.setPadding(10, 15, 10, 10);
		tv.setGravity(Gravity.CENTER_HORIZONTAL);
		tv.setTextSize(18);
		tv.setTextColor(Color.BLACK);
		// Built on the activity, since a dialog window cannot be shown from the application
		// context.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setView(tv);
		// Back cannot close it, so only Ok ends it.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",new WeatherErrorDialogListener(this));
		AlertDialog errorDialog = builder.create();
		errorDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			// With no app that handles http links installed, startActivity throws
			// ActivityNotFoundException.
			Intent launch=new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.raceclock.example/"));
			startActivity(launch);
			break;

		default:
			break;
		}
	}
}
