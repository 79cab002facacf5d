/*
 * Handles the Ok button of the weather network error dialog by closing it and finishing the
 * activity that hosts WeatherForecastFragment.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.content.DialogInterface;

class WeatherErrorDialogListener implements DialogInterface.OnClickListener {
	final WeatherForecastFragment weatherFragment;
	

	WeatherErrorDialogListener(WeatherForecastFragment weatherFragment) {
		this.weatherFragment=weatherFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		weatherFragment.getActivity().finish();
	}
}
