/*
 * Dialog button handler for the bib lookup screen: a click cancels the dialog and then finishes
 * that activity, so the dialog and the screen close together.
 */
package com.tg.cochinhalfmarathon.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class OkButtonListener implements OnClickListener
{
	final GetDetailsOfEnteredBibNumberActivity activity;

	OkButtonListener(GetDetailsOfEnteredBibNumberActivity activity) 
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
