/*
 * Lists the race categories as five tappable rows and opens SubCategoriesActivity for the one
 * tapped. onCreateView inflates the categories layout; onStart then looks up each row and its
 * label, registers this fragment as the click listener of all five rows, and applies the Raleway
 * font from assets to the labels. onClick maps the tapped row's id to a category code and passes
 * it to the next screen as the "FromCategory" extra. The lookups repeat on every onStart, which is
 * harmless because they find the same views and reassign the same listener and font.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.SubCategoriesActivity;

@SuppressLint("NewApi")
public class CategoriesFragment extends Fragment implements OnClickListener {

	Context appContext;
	LinearLayout halfMarathonLayout, corporateLayout, tenKLayout,
			sevenKLayout, fourKLayout;
	TextView halfMarathonLabel, corporateLabel, tenKLabel, sevenKLabel,
			fourKLabel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.categories, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The application context is stored for building intents and for reading the font from
		// assets.
		appContext = getActivity().getApplicationContext();
		halfMarathonLayout = (LinearLayout) getView().findViewById(
				R.id.linearLayout21KHalfMarathon);
		corporateLayout = (LinearLayout) getView().findViewById(
				R.id.linearLayout21Corporate);
		tenKLayout = (LinearLayout) getView().findViewById(
				R.id.linearLayout10KRun);
		sevenKLayout = (LinearLayout) getView().findViewById(
				R.id.linearLayout07KRun);
		fourKLayout = (LinearLayout) getView().findViewById(
				R.id.linearLayout04KRun);
		// Without these registrations onClick is never reached, since the rows have no other click
		// handling here.
		halfMarathonLayout.setOnClickListener(this);
		corporateLayout.setOnClickListener(this);
		tenKLayout.setOnClickListener(this);
		sevenKLayout.setOnClickListener(this);
		fourKLayout.setOnClickListener(this);

		halfMarathonLabel = (TextView) getView().findViewById(
				R.id.textView21KHalfMarathon);
		corporateLabel = (TextView) getView().findViewById(
				R.id.textView21Corporate);
		tenKLabel = (TextView) getView().findViewById(R.id.textView10KRun);
		sevenKLabel = (TextView) getView().findViewById(R.id.textView07KRun);
		fourKLabel = (TextView) getView().findViewById(R.id.textView04KRun);
		// Typeface.createFromAsset reads the font file on every onStart; one Typeface is then
		// shared by all five labels.
		Typeface tf = Typeface.createFromAsset(appContext.getAssets(),
				"fonts/RalewayRegular.ttf");
		halfMarathonLabel.setTypeface(tf);
		corporateLabel.setTypeface(tf);
		tenKLabel.setTypeface(tf);
		sevenKLabel.setTypeface(tf);
		fourKLabel.setTypeface(tf);
	}

	@Override
	public void onClick(View v) {
		// Each row id selects a fixed code; for example, tapping the 10K row starts
		// SubCategoriesActivity with FromCategory = "10KM", and the 7K row sends "07KM".
		switch (v.getId()) {
		case R.id.linearLayout21KHalfMarathon:
			// startActivity here is the Fragment's own, so launching from the host activity works
			// even though the Intent was built with the application context.
			Intent halfMarathonIntent = new Intent(appContext, SubCategoriesActivity.class);
			halfMarathonIntent.putExtra("FromCategory", "21KHM");
			startActivity(halfMarathonIntent);
			break;
		case R.id.linearLayout21Corporate:
			Intent corporateIntent = new Intent(appContext, SubCategoriesActivity.class);
			corporateIntent.putExtra("FromCategory", "21KM Corporate");
			startActivity(corporateIntent);
			break;
		case R.id.linearLayout10KRun:
			Intent tenKIntent = new Intent(appContext, SubCategoriesActivity.class);
			tenKIntent.putExtra("FromCategory", "10KM");
			startActivity(tenKIntent);
			break;
		case R.id.linearLayout07KRun:
			Intent sevenKIntent = new Intent(appContext, SubCategoriesActivity.class);
			sevenKIntent.putExtra("FromCategory", "07KM");
			startActivity(sevenKIntent);
			break;
		case R.id.linearLayout04KRun:
			Intent fourKIntent = new Intent(appContext, SubCategoriesActivity.class);
			fourKIntent.putExtra("FromCategory", "04KM");
			startActivity(fourKIntent);
			break;

		default:
			break;
		}

	}
}
