/*
 * Loads current weather for WeatherForecastFragment off the UI thread. onPreExecute shows the
 * fragment's shared progress dialog; doInBackground fetches and parses the conditions JSON and
 * then the icon bytes; onPostExecute dismisses the dialog and writes the icon, temperature and sky
 * text into the fragment's views, or opens its network error dialog when nothing came back.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tg.cochinhalfmarathon.baseclass.WeatherHttpClient;
import com.tg.cochinhalfmarathon.baseclass.JsonParser;
import com.tg.cochinhalfmarathon.model.ConditionsData;

import org.json.JSONException;

class WeatherConditionsTask extends AsyncTask {
	final WeatherForecastFragment weatherFragment;
	

	WeatherConditionsTask(WeatherForecastFragment weatherFragment) {
		this.weatherFragment = weatherFragment;
	}

	// Fahrenheit conversion
	private float toFahrenheit(float kelvinDegree){
		         // e.g. 300 K gives 80.33, shown as 80.
		    return (float)((kelvinDegree - 273.15) * 9 / 5 + 32);
	}
	// Celsius conversion
	private float toCelsius(float kelvinDegree){
	    // This subtracts 273.15, so e.g. 300 K shows as 27 degrees.
	    return (float)(kelvinDegree - 273.15);
	}
	
	protected ConditionsData fetchConditions(String ...params){
		WeatherHttpClient http=new WeatherHttpClient();
		// params holds the city and language, passed as Cochin,IN and en by the fragment.
		String responseConditions=http.fetchWeather(params[0],params[1],weatherFragment.context);
		if(responseConditions!=null){
			try {
				ConditionsData weatherData=JsonParser.parseConditions(responseConditions);
				weatherData.iconData=new WeatherHttpClient().fetchImage(weatherData.condition.getIcon());
				return weatherData;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void deliverConditions(ConditionsData weatherData){
		super.onPostExecute(weatherData);
		if(weatherFragment.progressDialog!=null && weatherFragment.progressDialog.isShowing())
			weatherFragment.progressDialog.dismiss();
		if(weatherData!=null )
		{
			// An absent or empty icon leaves the earlier image in place.
			if(weatherData.iconData!=null && weatherData.iconData.length>0)
			{
				Bitmap weatherBmp=BitmapFactory.decodeByteArray(weatherData.iconData, 0, weatherData.iconData.length);
				weatherFragment.weatherIcon.setImageBitmap(weatherBmp);
			}
			weatherFragment.cityText.setText("Cochin"+","+"India");
			float celsius=toCelsius(weatherData.temperature.getTemp());
			float fahreheit=toFahrenheit(weatherData.temperature.getTemp());
			weatherFragment.tempText.setText(Math.round(celsius) + "\u2103"+"/"+Math.round(fahreheit) + "\u2109");
			weatherFragment.skyDescText.setText(weatherData.condition.getDescription() +"("+weatherData.condition.getCondition()
					+")");
		}
		else
			weatherFragment.showNetworkError();
	}

	@Override
	protected void onPostExecute(Object response) {
		deliverConditions((ConditionsData) response);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		weatherFragment.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works because execute was given a String[] as the whole varargs array.
		return fetchConditions((String[])params);
	}
}
