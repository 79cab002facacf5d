package com.tg.cochinhalfmarathon.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.baseclass.WeatherHttpClient;

/**
 * AsyncTask subclass that loads the forecast icon.
 */
class IconLoadTask extends AsyncTask {

	/**
	 * Holds a strong reference to the fragment until the download finishes.
	 */
	final WeatherFragment fragment;

	IconLoadTask(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Called when the background download completes. Decodes the downloaded
	 * icon image and assigns it to the {@link ImageView} component.
	 */
	protected void showIcon(byte[] iconData) {
		// Runs on the UI thread. A null result, meaning a failed download, leaves the icon
		// unchanged.
		super.onPostExecute(iconData);
		if (iconData != null) {
			// Convert an array of bytes into a bitmap
			Bitmap bm = BitmapFactory.decodeByteArray(iconData, 0,
					iconData.length);
			fragment.forecastIcon.setImageBitmap(bm);
		}
	}

	/**
	 * Downloads an icon image.
	 */
	protected byte[] downloadIcon(String... iconUrl) {
		byte[] result = null;
		// Every exception is caught here and null is returned, so a failure only means no icon is
		// shown.
		try {
			// Download the image
			result = new WeatherHttpClient()
					.downloadBytes(iconUrl[0]);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the icon Data as byte array
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Only the first URL passed to execute is used.
		return downloadIcon((String[]) params);
	}

	/**
	 * Calls a method to display the downloaded icon on the UI thread.
	 */
	@Override
	protected void onPostExecute(Object result) {
		showIcon((byte[]) result);
	}
}
