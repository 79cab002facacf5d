/*
 * Shows one runner's result as a two-column table of labels and values built at runtime. onCreate
 * reads the parcelable model passed under "SelectedResult" and hands it to populateDetails.
 * populateDetails collects twenty fields in a fixed order and drops those that are null or empty.
 * It adds the split distance to each split label that has one, then appends one row per remaining
 * field to rootLayout, each row preceded by a divider and the last one followed by a closing
 * divider. The certificate and share fields become tappable links, and the other methods wire the
 * header, back, home and logo views to the shared navigation.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class SelectedBIBDetailsActivity extends Activity implements
		View.OnClickListener {

	ImageView backArrow, homeButton,timingLogo;
	TextView headerText;
	ImageButton backButton;
	TableLayout rootLayout;
	/**
	 * Set once in onCreate from the intent and read only by populateDetails.
	 */
	ParticularBibNumberDetailsModel result;

	private void setupBackButton() {
		backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
		backButton.setOnClickListener(this);

	}

	/**
	 * Turns the model into table rows. margin holds one dp in pixels for this screen and is
	 * multiplied by 15 to give the label cell's left margin; for example, at a density of 2 that
	 * margin is 30 px.
	 */
	private void populateDetails(ParticularBibNumberDetailsModel model) {
		// Converting DP to PX
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				1, getResources().getDisplayMetrics());

		ParticularBibNumberDetailsModel resultModel = model;

		String bibNumber = resultModel.getBibNumber();
		String name = resultModel.getName();
		String category = resultModel.getCategory();
		String gender = resultModel.getGender();

		String split1 = resultModel.getSplit1();
		String split2 = resultModel.getSplit2();
		String split3 = resultModel.getSplit3();
		String split4 = resultModel.getSplit4();
		String split5 = resultModel.getSplit5();
		String split6 = resultModel.getSplit6();
		String split7 = resultModel.getSplit7();
		String split8 = resultModel.getSplit8();
		String split9 = resultModel.getSplit9();

		String splitKmAt1 = resultModel.getSplit1Distance();
		String splitKmAt2 = resultModel.getSplit2Distance();
		String splitKmAt3 = resultModel.getSplit3Distance();
		String splitKmAt4 = resultModel.getSplit4Distance();
		String splitKmAt5 = resultModel.getSplit5Distance();
		String splitKmAt6 = resultModel.getSplit6Distance();
		String splitKmAt7 = resultModel.getSplit7Distance();
		String splitKmAt8 = resultModel.getSplit8Distance();
		String splitKmAt9 = resultModel.getSplit9Distance();

		String certificateUrl = resultModel.getCertificateUrl();
		String shareUrl = resultModel.getShareUrl();

		String netTime = resultModel.getNetTime();
		String grossTime = resultModel.getGrossTime();

		String opRank = resultModel.getOverallRank();
		String genderRank = resultModel.getGenderRank();
		String catRank = resultModel.getCategoryRank();

		// values and heads are parallel arrays: the label at index i describes the value at index
		// i, and indices 7 to 15 are the nine splits that the loop below checks by number. Adding
		// or reordering a field means keeping both arrays and those indices in step.
		String[] values = { bibNumber, name, gender, category, opRank,
				genderRank, catRank, split1, split2, split3, split4, split5,
				split6, split7, split8, split9, netTime, grossTime,
				certificateUrl, shareUrl };

		String[] heads = { "Bib No", "Name", "Gender", "Category",
				"Over all Rank", "Gender Rank", "Category Rank", "Split 1",
				"Split 2", "Split 3", "Split 4", "Split 5", "Split 6",
				"Split 7", "Split 8", "Split 9", "Net Time", "Gross Time",
				"Certificate Url", "Share Url" };

		// Compacted copies: tempId counts the fields kept, so the first tempId slots of each array
		// hold matching labels and values and the remaining slots stay null.
		String[] tempHeads = new String[heads.length];
		String[] tempValues = new String[values.length];

		int tempId = 0;
		for (int i = 0; i < values.length; i++) {
			String element = values[i];
			String head = heads[i];

			// For example, if gender is empty and every other field is set, index 2 is skipped and
			// Category lands in slot 2, so labels and values stay paired.
			if ((element != null) && (!element.equals(""))) {
				// Index 7 is Split 1 and uses splitKmAt1; with a distance of "5" the label becomes
				// "Split 1 @ 5KM". A split with no distance keeps its plain label, and a distance
				// with no split time is never shown.
				if (i == 7) {

					if ((splitKmAt1 != null) && (!splitKmAt1.equals(""))) {
						head = head + " @ " + splitKmAt1 + "KM";
					}
				} else if (i == 8) {

					if ((splitKmAt2 != null) && (!splitKmAt2.equals(""))) {
						head = head + " @ " + splitKmAt2 + "KM";
					}
				} else if (i == 9) {

					if ((splitKmAt3 != null) && (!splitKmAt3.equals(""))) {
						head = head + " @ " + splitKmAt3 + "KM";
					}
				} else if (i == 10) {

					if ((splitKmAt4 != null) && (!splitKmAt4.equals(""))) {
						head = head + " @ " + splitKmAt4 + "KM";
					}

				} else if (i == 11) {

					if ((splitKmAt5 != null) && (!splitKmAt5.equals(""))) {
						head = head + " @ " + splitKmAt5 + "KM";
					}

				} else if (i == 12) {

					if ((splitKmAt6 != null) && (!splitKmAt6.equals(""))) {
						head = head + " @ " + splitKmAt6 + "KM";
					}

				} else if (i == 13) {

					if ((splitKmAt7 != null) && (!splitKmAt7.equals(""))) {
						head = head + " @ " + splitKmAt7 + "KM";
					}

				} else if (i == 14) {

					if ((splitKmAt8 != null) && (!splitKmAt8.equals(""))) {
						head = head + " @ " + splitKmAt8 + "KM";
					}

				} else if (i == 15) {

					if ((splitKmAt9 != null) && (!splitKmAt9.equals(""))) {
						head = head + " @ " + splitKmAt9 + "KM";
					}

				}

				tempHeads[tempId] = head;
				tempValues[tempId] = element;
				tempId++;
			}
		}

		// Every non-null slot of tempValues is already non-empty, so this pass keeps exactly the
		// first tempId values in order, and answers[i] stays paired with tempHeads[i] in the loop
		// below.
		List detailsList = new ArrayList();
		// Removing null or empty String elements from list
		for (String s : tempValues) {
			if (s != null && s.length() > 0) {
				detailsList.add(s);
			}
		}
		String[] answers = (String[]) detailsList.toArray(new String[detailsList
				.size()]);

		TableRow row = null;
		for (int i = 0; i < answers.length; i++) {
			try {
				// Each field adds a divider row and then a content row to rootLayout, so n fields
				// give 2n rows plus one closing divider.
				row = new TableRow(this);

				TableRow.LayoutParams rowParams = new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);

				row.setLayoutParams(rowParams);

				row.setPadding(0, 0, 0, 12);

				TableRow.LayoutParams headParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				// Only the left margin scales with screen density through margin; the other
				// margins are raw pixels.
				headParams.setMargins(15 * margin, 15, 15, 15);

				TextView headField = new TextView(this);

				Typeface typeFace = Typeface.createFromAsset(getAssets(),
						"fonts/RalewayRegular.ttf");
				headField.setLayoutParams(headParams);
				headField.setTextColor(Color.parseColor("#000000"));

				headField.setTypeface(Typeface.DEFAULT_BOLD);
				headField.setGravity(Gravity.LEFT);
				headField.setTypeface(typeFace);

				headField.setText(tempHeads[i]);

				TableRow.LayoutParams answerParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f);

				answerParams.setMargins(10, 15, 0, 15);

				TextView answerField = new TextView(this);
				answerField.setLayoutParams(answerParams);
				answerField.setTextColor(Color.parseColor("#000000"));
				answerField.setTypeface(Typeface.DEFAULT_BOLD);
				answerField.setGravity(Gravity.LEFT);
				answerField.setTypeface(typeFace);

				// The match uses the label text; these two labels are never changed, because
				// distances are added only to split labels.
				if ((tempHeads[i].equalsIgnoreCase("Certificate Url"))
						|| (tempHeads[i].equalsIgnoreCase("Share Url"))) {
					answerField.setClickable(true);
					answerField.setMovementMethod(LinkMovementMethod
							.getInstance());

					// Html.fromHtml turns the anchor into a link that LinkMovementMethod opens on
					// tap; the cell shows "Click Here" instead of the raw address.
					String url = "<a href=" + answers[i] + "> Click Here </a>";
					answerField.setText(Html.fromHtml(url));

				} else
					answerField.setText(answers[i]);

				// adding to a table
				row.addView(headField);
				row.addView(answerField);

				TableRow dividerRow = new TableRow(this);
				dividerRow.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				// This one-pixel-high row with a coloured background is placed above each content
				// row as a separator.
				dividerRow.setBackgroundColor(Color.parseColor("#ed6d2f"));

				// add first column
				TextView dividerLine = new TextView(this);
				dividerLine.setLayoutParams(new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, 1));

				dividerRow.addView(dividerLine);

				rootLayout.addView(dividerRow, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				rootLayout.addView(row, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

				// After the last field, a black one-pixel row closes the table.
				if (i == (answers.length - 1)) {
					TableRow closingDividerRow = new TableRow(this);
					closingDividerRow.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					closingDividerRow
							.setBackgroundColor(Color.parseColor("#000000"));

					// add first column
					TextView closingDividerLine = new TextView(this);
					closingDividerLine.setLayoutParams(new TableRow.LayoutParams(
							LayoutParams.WRAP_CONTENT, 1));

					closingDividerRow.addView(closingDividerLine);
					rootLayout.addView(closingDividerRow,
							new TableLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
				}

			} catch (Exception e) {
				// A failure while building one field is printed and that field is skipped, so the
				// remaining fields are still shown.
				System.out.println("exception is " + e.getMessage());
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The back button, header text and back arrow close this screen, the home button clears
		// back to HomePageActivity, and the logo opens the timing site.
		switch (v.getId()) {
		case R.id.imageViewBackButton:

			finish();// killing the current activity
			break;
			
		case R.id.textViewHeaderMenu:

			finish();
			break;
			
		case R.id.imageViewBackArrow:

			finish();
			break;

		case R.id.imageViewHomeButton:

			Intent startPageImmediate = new Intent(getApplicationContext(),
					HomePageActivity.class);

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
		
		setContentView(R.layout.searchedbibdetails);
		// A missing "SelectedResult" extra leaves result null
		// and populateDetails fails on its first getter.
		result=(ParticularBibNumberDetailsModel)this.getIntent().getParcelableExtra("SelectedResult");

		Typeface typeFace = Typeface.createFromAsset(getAssets(),"fonts/RalewayRegular.ttf");
		headerText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(typeFace);
		headerText.setText("Runner Information");
		headerText.setOnClickListener(this);
		
		
		backArrow=(ImageView)findViewById(R.id.imageViewBackArrow);
		backArrow.setOnClickListener(this);
		
		
		homeButton=(ImageView)findViewById(R.id.imageViewHomeButton);
		homeButton.setOnClickListener(this);
		
		timingLogo=(ImageView)findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		
		// Looked up before populateDetails, which adds every row to it.
		rootLayout = (TableLayout) findViewById(R.id.tableLayoutRoot);
		setupBackButton();

		populateDetails(result);

	}
	
	@Override
	protected void onPause()
	{
	// Exit animation matching the entry animation set in onCreate.
	overridePendingTransition(R.anim.hold, R.anim.push_out_to_left);
	super.onPause();
	}

	
}
