/*
 * Dialog button handler that cancels the dialog and then finishes the results activity it was
 * built with, closing both together.
 */
package com.tg.cochinhalfmarathon.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class DialogOkListener implements OnClickListener
{
	final ParticularYearResultsActivity activity;

	DialogOkListener(ParticularYearResultsActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
		activity.finish();
	}
}
