/*
 * Handles the Ok button of ResultsFragment's error dialog: it closes the dialog, then finishes the
 * host activity, leaving the results screen.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {
	final ResultsFragment resultsFragment;
	

	ErrorDialogListener(ResultsFragment resultsFragment) {
		this.resultsFragment=resultsFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		resultsFragment.getActivity().finish();
	}
}
