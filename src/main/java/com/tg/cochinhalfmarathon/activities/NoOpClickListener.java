/*
 * Button handler for the first-run welcome dialog; its click does nothing, leaving closing to the
 * dialog's own handling of a button press.
 */
package com.tg.cochinhalfmarathon.activities;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class NoOpClickListener implements OnClickListener
{
	final RaceCountdownTimer timer;
	NoOpClickListener(RaceCountdownTimer timer) {
		this.timer = timer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
