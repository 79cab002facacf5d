/*
 * Forwards a tapped navigation drawer row to MainActivity.displayView, passing the row position,
 * which picks the section to show.
 */
package com.tg.cochinhalfmarathon.fragments.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerItemClickListener implements AdapterView.OnItemClickListener{

	final MainActivity activity;
	
	DrawerItemClickListener(MainActivity act) {
		this.activity = act;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		activity.displayView(position);
	}
}
