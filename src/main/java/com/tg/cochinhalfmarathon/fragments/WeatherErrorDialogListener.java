package com.tg.cochinhalfmarathon.fragments;

import android.content.DialogInterface;

/**
 * Ok handler for the network error dialog: it closes the weather screen by finishing the activity.
 */
class WeatherErrorDialogListener implements DialogInterface.OnClickListener {
	final WeatherFragment2 weatherFragment;
	

	WeatherErrorDialogListener(WeatherFragment2 weatherFragment) {
		this.weatherFragment=weatherFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		// getActivity() is null once detached, so this assumes the fragment is still attached.
		weatherFragment.getActivity().finish();
	}
}
