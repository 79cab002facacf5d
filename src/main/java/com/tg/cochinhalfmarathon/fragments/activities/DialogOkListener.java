/*
 * Handles the Ok button of the results error dialog: it cancels the dialog, then finishes the
 * results screen.
 */
package com.tg.cochinhalfmarathon.fragments.activities;

import android.content.DialogInterface;

class DialogOkListener implements DialogInterface.OnClickListener {

	final Top5ResultsFragmentActivity activity;

	DialogOkListener(Top5ResultsFragmentActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}
}
