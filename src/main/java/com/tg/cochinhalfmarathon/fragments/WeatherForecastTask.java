/*
 * Loads the multi-day forecast for WeatherForecastFragment in the background and hands it to the
 * fragment's ViewPager. It shares the fragment's progress dialog with WeatherConditionsTask,
 * showing it before the fetch and dismissing it when done; a missing or unparsable reply opens the
 * fragment's network error dialog instead.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.baseclass.WeatherHttpClient;
import com.tg.cochinhalfmarathon.baseclass.JsonParser;
import com.tg.cochinhalfmarathon.fragments.adapters.DatePagerAdapter;
import com.tg.cochinhalfmarathon.model.ForecastData;

import org.json.JSONException;

class WeatherForecastTask extends AsyncTask {
	final WeatherForecastFragment weatherFragment;
	

	WeatherForecastTask(WeatherForecastFragment weatherFragment) {
		this.weatherFragment =weatherFragment;
	}

	protected ForecastData fetchForecast(String... params){
		WeatherHttpClient http=new WeatherHttpClient();
		// params are city, language and day count, which the fragment passes as its forecastDays
		// string.
		String responseForecast=http.fetchForecast(params[0],params[1],params[2],weatherFragment.context);
		if(responseForecast!=null)
			try {
				return JsonParser.parseForecast(responseForecast);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return null;	
	}
	
	protected void deliverForecast(ForecastData forecastList){
		super.onPostExecute(forecastList);
		if(weatherFragment.progressDialog!=null && weatherFragment.progressDialog.isShowing())
			weatherFragment.progressDialog.dismiss();
		// Only a parsed forecast gets an adapter; forecastDays is parsed to an int for it, so the
		// default "5" becomes 5.
		if(forecastList!=null)
		{
			// Set adapter
			DatePagerAdapter adapter=new DatePagerAdapter(weatherFragment.context,Integer.parseInt(WeatherForecastFragment.forecastDays),weatherFragment.getFragmentManager(),forecastList);
			weatherFragment.pager.setAdapter(adapter);
		}
		else
			weatherFragment.showNetworkError();
	}

	@Override
	protected void onPostExecute(Object response) {
		deliverForecast((ForecastData) response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		weatherFragment.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchForecast((String[])params);
	}
}
