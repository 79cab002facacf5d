package com.tg.cochinhalfmarathon.fragments.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ListView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.activities.HomePageActivity;
import com.tg.cochinhalfmarathon.activities.adapters.DrawerListAdapter;
import com.tg.cochinhalfmarathon.fragments.AboutTabsFragment;
import com.tg.cochinhalfmarathon.fragments.MainTabsFragment;
import com.tg.cochinhalfmarathon.fragments.RaceTabsFragment;
import com.tg.cochinhalfmarathon.fragments.ResultsFragment;
import com.tg.cochinhalfmarathon.fragments.WebPageFragment;
import com.tg.cochinhalfmarathon.fragments.WeatherForecastFragment;
import com.tg.cochinhalfmarathon.model.NavItem;

import java.util.ArrayList;

//Handles Fragment creation of items clicked in the Navigation drawer
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity
{

	CharSequence originalTitle;
	CharSequence currentTitle;
	private String[] navItems;
	private ListView drawerList;
	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private DrawerListAdapter drawerAdapter;
	private TypedArray navIcons;
	private ArrayList navDrawerItems;
	String toActivity = null;


	//This method decides which fragment to load
	void displayView(int position)
	{
		Fragment fragment = null;

		switch (position) {

		// Home is an activity, not a fragment, so it leaves fragment null and also logs the error
		// below.
		case 0:
			Intent intent = new Intent(getApplicationContext(),HomePageActivity.class);
			// CLEAR_TOP pops back to an existing home instance instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		case 1:
			fragment = new AboutTabsFragment();
			break;

		case 2:
			// Race Info
			fragment = new MainTabsFragment();
			break;

		case 3:
			// Race Route Maps
			fragment = new RaceTabsFragment();
			break;

		case 4:
			// Results item
			fragment = new ResultsFragment();
			break;

		case 5:
			// Weather Forecast item
			fragment = new WeatherForecastFragment();
			break;

		case 6:
			// Contact Us item
			fragment = WebPageFragment.newInstance("Contact Us");
			break;

		default:
			break;
		}

		// Any position without a fragment, including home and unknown ones, skips the selection
		// and title update.
		if (fragment != null) {
			// Insert the fragment by replacing any existing fragment
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
			// Highlight the selected item, update the title, and close the drawer
			drawerList.setItemChecked(position, true);
			drawerList.setSelection(position);
			// Set the action bar title
			setTitle(navItems[position]);
			// Close the drawer
			drawerLayout.closeDrawer(drawerList);
		} else {
			// Error in creating fragment
			Log.e("MainActivity", "Error in creating fragment");
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);
		// Keeps the toggle's icon state in step with rotation and other configuration changes.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Paired with the reverse animation in onPause.
		overridePendingTransition(R.anim.pull_in_from_left,R.anim.hold);

		setContentView(R.layout.activity_main);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			toActivity = extras.getString("ToActivity");
		}
		// originalTitle is restored when the drawer opens; currentTitle when it closes.
		currentTitle = originalTitle = getTitle();
		// Load slider menu items
		navItems = getResources().getStringArray(R.array.nav_drawer_items);
		// Load slider menu icons
		navIcons = getResources().obtainTypedArray(R.array.nav_drawer_icons);

		//Setup DrawerLayout and ListView
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);
		// Drawer items
		navDrawerItems = new ArrayList();
		//Add items to slider drawer list
		navDrawerItems.add(new NavItem(navItems[0], navIcons.getResourceId(0, -1)));
		navDrawerItems.add(new NavItem(navItems[1], navIcons.getResourceId(1, -1)));
		navDrawerItems.add(new NavItem(navItems[2], navIcons.getResourceId(2, -1)));

		navDrawerItems.add(new NavItem(navItems[3], navIcons.getResourceId(3, -1)));
		navDrawerItems.add(new NavItem(navItems[4], navIcons.getResourceId(4, -1)));
		navDrawerItems.add(new NavItem(navItems[5], navIcons.getResourceId(5, -1)));
		navDrawerItems.add(new NavItem(navItems[6], navIcons.getResourceId(6, -1)));


		// Recycle the typed array
		navIcons.recycle();
		//Setup onClick  Listener

		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		//Setup drawer list adapter
		drawerAdapter = new DrawerListAdapter(getApplicationContext(), navDrawerItems);
		drawerList.setAdapter(drawerAdapter);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);
		//Enable ActionBar app icon to behave as action
		drawerToggle = new MainDrawerToggle(this, drawerLayout,R.drawable.ic_drawer, R.string.app_name, R.string.app_name);

		drawerLayout.setDrawerListener(drawerToggle);

		//On first launch, opens the section requested by the caller
		if (savedInstanceState == null) {

			// Throws if the intent had no "ToActivity" extra; unmatched values show no section.
			if(toActivity.equalsIgnoreCase("About Us")){
				displayView(1);
			}
			else if(toActivity.equalsIgnoreCase("Race Info")){
				displayView(2);
			}
			else if(toActivity.equalsIgnoreCase("Route Maps")){
				displayView(3);
			}
			else if(toActivity.equalsIgnoreCase("Results")){
				displayView(4);
			}

		}
	}

	//Accepting menu items onSelect
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The action bar home/up action should open or close the drawer.
		// The drawer toggle will take care of this.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		// Handle action buttons
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause()
	{
		overridePendingTransition(R.anim.hold,R.anim.push_out_to_left);
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Syncs the drawer icon with the restored open or closed state once views are ready.
		drawerToggle.syncState();
	}

	//Sets Action bar title
	@Override
	public void setTitle(CharSequence title)
	{
		currentTitle = title;
		getActionBar().setTitle(currentTitle);
	}
}
