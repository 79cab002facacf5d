package com.tg.cochinhalfmarathon.baseclass;

import android.content.Context;

import com.tg.cochinhalfmarathon.util.NetworkHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests to the OpenWeatherMap 2.5 service: current weather and the daily forecast as JSON, and
 * the condition icons as PNG bytes.
 */
public class WeatherHttpClient {

	private static final String BASE_URL = "http://api.openweathermap.org/data/2.5/";
	private static final String IMG_URL = "http://openweathermap.org/img/w/";

	/**
	 * The current weather of a city such as "Cochin,IN"; null without a network or on a failed
	 * request.
	 */
	public String fetchWeather(String city, String lang, Context context) {
		// city and lang are appended unencoded, so they must already be URL-safe, e.g.
		// "Cochin,IN".
		return fetch(BASE_URL + "weather?q=" + city + "&lang=" + lang, context);
	}

	/**
	 * The forecast for the given number of days, today first; null without a network or on a
	 * failed request.
	 */
	public String fetchForecast(String city, String lang, String days, Context context) {
		// cnt is sent as given; the fragment passes "5".
		return fetch(BASE_URL + "forecast/daily?q=" + city + "&lang=" + lang + "&cnt=" + days, context);
	}

	/**
	 * The icon of a condition code such as "10d"; null when it cannot be downloaded.
	 */
	public byte[] fetchImage(String code) {
		try {
			return downloadBytes(iconUrl(code));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String iconUrl(String code) {
		return IMG_URL + code + ".png";
	}

	/**
	 * The whole body of a GET request; a status of 400 or above throws.
	 */
	public byte[] downloadBytes(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Connect and read each get 20 s; the read limit applies per read, not to the whole body.
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			in.close();
			return out.toByteArray();
		} finally {
			// Runs after success and after every thrown IOException alike.
			connection.disconnect();
		}
	}

	private String fetch(String url, Context context) {
		// Offline, no request is made and the caller gets null, as for a failed request.
		if (!NetworkHelper.isNetworkAvailable(context)) {
			return null;
		}
		return NetworkHelper.fetchUrl(url);
	}
}
