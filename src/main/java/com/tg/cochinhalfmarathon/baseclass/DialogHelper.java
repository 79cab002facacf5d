package com.tg.cochinhalfmarathon.baseclass;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Builds the progress dialog that the background tasks show while they fetch.
 */
public class DialogHelper {

	/**
	 * The dialog is made but not shown; it cannot be cancelled, so it stays until the task dismisses
	 * it.
	 */
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading...");
		// Indeterminate, since the fetches report no progress, so only the spinner shows.
		progressDialog.setIndeterminate(true);
		// Back cannot remove it; only dismiss() does.
		progressDialog.setCancelable(false);
		return progressDialog;
	}
}
