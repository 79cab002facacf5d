/*
 * Swaps the action bar title as the main screen's navigation drawer opens and closes, reading the
 * two titles MainActivity keeps.
 */
package com.tg.cochinhalfmarathon.fragments.activities;

import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class MainDrawerToggle extends ActionBarDrawerToggle{

	final MainActivity activity;
	
	MainDrawerToggle(MainActivity activity, DrawerLayout drawerLayout, int drawerImageRes,int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,closeDrawerContentDescRes);
		this.activity = activity;
	}
	
	//Restores the original title
	@Override
	public void onDrawerOpened(View drawerView) {
		activity.getActionBar().setTitle(this.activity.originalTitle);
		// Asks the activity to rebuild its options menu so it matches the drawer state; done on
		// both open and close.
		activity.invalidateOptionsMenu();
	}
	//Shows the current section title
	@Override
	public void onDrawerClosed(View drawerView) {
		activity.getActionBar().setTitle(activity.currentTitle);
		activity.invalidateOptionsMenu();
	}
	
}
