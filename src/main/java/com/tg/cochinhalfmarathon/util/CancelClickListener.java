/*
 * Dialog button listener that cancels the dialog whose button was clicked.
 */
package com.tg.cochinhalfmarathon.util;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		dialog.cancel();
	}
}
