package com.tg.cochinhalfmarathon.fragments;

import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.baseclass.HttpClient2;
import com.tg.cochinhalfmarathon.baseclass.JsonParser;
import com.tg.cochinhalfmarathon.fragments.adapters.DatePagerAdapter;
import com.tg.cochinhalfmarathon.model.ForecastData;

import org.json.JSONException;

/**
 * Fetches and parses the forecast in the background, then fills the pager; null means fetch or
 * parse failed.
 */
class WeatherForecastTask extends AsyncTask {
	final WeatherFragment2 weatherFragment;
	

	WeatherForecastTask(WeatherFragment2 weatherFragment) {
		this.weatherFragment =weatherFragment;
	}

	protected ForecastData fetchForecast(String... params){
		HttpClient2 http=new HttpClient2();
		// params are city, language and number of days, in that order.
		String responseForecast=http.fetchForecast(params[0],params[1],params[2],weatherFragment.context);
		ForecastData forecastList=new ForecastData();
		if(responseForecast!=null)
			try {
				forecastList=JsonParser.parseForecast(responseForecast);
				return forecastList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		// A null or unparsable reply both give null, which shows the network error.
		return null;	
	}
	
	protected void deliverForecast(ForecastData forecastList){
		super.onPostExecute(forecastList);
		if(weatherFragment.progressDialog!=null && weatherFragment.progressDialog.isShowing())
			weatherFragment.progressDialog.dismiss();
		if(forecastList!=null)
		{
			// Set adapter
			DatePagerAdapter adapter=new DatePagerAdapter(weatherFragment.context,Integer.parseInt(WeatherFragment2.forecastDays),weatherFragment.getFragmentManager(),forecastList);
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
