/*
 * Shows the details page for one race category. onCreate reads the category code passed in the
 * "FromCategory" extra, loads the matching bundled HTML page into the web view and sets the header
 * title. It then wires the header, home, back and logo views to the shared click handler. onClick
 * either returns to the home screen, closes this screen, or opens the timing site in an external
 * viewer.
 */
package com.tg.cochinhalfmarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;

public class SubCategoriesActivity extends Activity implements OnClickListener
{
	ImageButton backButton;
	ImageView homeButtonView, timingLogoView, backArrowView;
	TextView headerTextView;
	String fromCategory = "";
	
	/**
	 * Looks up the back button and routes its clicks to onClick, which finishes the activity for
	 * that id.
	 */
	private void initBackButton()
    {
         backButton = (ImageButton) findViewById(R.id.imageViewBackButton);
         backButton.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) 
	     {
			 // Dispatches on the clicked view's id; ids without a case are ignored.
			 switch(v.getId())
			 {
			      case R.id.imageViewHomeButton:
					                             Intent homePageIntent = new Intent(getApplicationContext(), HomePageActivity.class);
					                             // If a home instance is already in the back stack,
					                             // CLEAR_TOP closes the activities above it rather
					                             // than stacking a new copy on top.
					                             homePageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					                             startActivity(homePageIntent);
					                             break;
				  // The header, the back button and the back arrow all just finish, returning to
				  // the previous screen.
				  case R.id.textViewHeaderMenu:
				  case R.id.imageViewBackButton:
				  case R.id.imageViewBackArrow:				  
					                             finish();
					                             break;
					                             
				  case R.id.imageViewTimingLogo:
					                               // ACTION_VIEW hands the address to whichever
					                               // installed app handles web links.
					                               startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chipresults.example/")));
					                               break;                                               
			 } //End switch
      }//End onClick()
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subcategories);
		WebView myWebView = (WebView) findViewById(R.id.webView1);
		Typeface face = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
        headerTextView = (TextView)findViewById(R.id.textViewHeaderMenu);
        headerTextView.setTypeface(face);
        headerTextView.setOnClickListener(this);
        // The extras bundle or its key may be absent, in which case fromCategory keeps its initial
        // empty value.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
        	 fromCategory = extras.getString("FromCategory", fromCategory);
        }
        // Matching ignores case. A code that matches none of the five cases, including the empty
        // default, leaves the web view blank and the header as the layout defines it.
        if(fromCategory.equalsIgnoreCase("21KHM"))
        {
        	  myWebView.loadUrl("file:///android_asset/halfmarathon.html");
        	  headerTextView.setText("Half Marathon");
        } 
        else if(fromCategory.equalsIgnoreCase("21KM Corporate"))
        {
        	  myWebView.loadUrl("file:///android_asset/corporateChallenge.html");
        	  headerTextView.setText("Half Marathon Corporate Challenge(Relay)");
        }
        else if(fromCategory.equalsIgnoreCase("10KM"))
        {
        	    myWebView.loadUrl("file:///android_asset/tenkrun.html");
        	    headerTextView.setText("10KM Run");
        }
        else if(fromCategory.equalsIgnoreCase("07KM"))
        {
        	   myWebView.loadUrl("file:///android_asset/sevenKrun.html");
        	   headerTextView.setText("07KM Run");
        }
        else if(fromCategory.equalsIgnoreCase("04KM"))
        {
        	    myWebView.loadUrl("file:///android_asset/fourKrun.html");
        	    headerTextView.setText("04KM Run");
        }
        
        timingLogoView = (ImageView)findViewById(R.id.imageViewTimingLogo);
        timingLogoView.setOnClickListener(this);
        backArrowView = (ImageView)findViewById(R.id.imageViewBackArrow);
	    backArrowView.setOnClickListener(this);
	    homeButtonView = (ImageView)findViewById(R.id.imageViewHomeButton);
	    homeButtonView.setOnClickListener(this);
        initBackButton();
	}
}
