/*
 * Shows one race day's weather forecast: max and min temperature in both Celsius and Fahrenheit,
 * sky description, pressure, humidity, cloud cover and wind, then starts IconLoadTask to fetch the
 * condition icon. A caller must build it with a Context and call setWeatherData before the view is
 * created, because onCreateView reads both. IconLoadTask writes the decoded bitmap into
 * forecastIcon when its download finishes, which is why that field is package-visible.
 */
package com.tg.cochinhalfmarathon.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tg.cochinhalfmarathon.R;
import com.tg.cochinhalfmarathon.model.RaceDay;

/**
 * The lint suppressions cover toUpperCase using the device's default locale and the fragment
 * having a constructor that takes arguments.
 */
@SuppressLint({ "DefaultLocale", "ValidFragment" })
public class WeatherFragment extends Fragment {

	// Read only in onCreateView, so it must be set through setWeatherData before that runs.
	private RaceDay weatherData;
	Context appContext;
	// Assigned in onCreateView before the icon task starts; IconLoadTask then sets its bitmap from
	// the task's completion callback.
	ImageView forecastIcon;

	public WeatherFragment() {
	}

	// The context stored here is what onCreateView uses to open the font asset.
	public WeatherFragment(Context context) {
		appContext = context;
	}

	// For example, 300 K gives 26.85 °C.
	private float kelvinToCelsius(float degKelvin) {
		return (float) (degKelvin - 273.15);
	}

	// For example, 300 K gives 26.85 * 9 / 5 + 32 = 80.33 °F.
	private float kelvinToFahrenheit(float degKelvin) {
		return (float) (((degKelvin - 273.15) * 9 / 5) + 32);
	}

	// Maps a degree value, 0 being north and 90 east, to a compass label. Exact multiples of 90
	// get single letters and the open ranges between them get two letters. Any value outside 0..360 returns null, which then
	// prints as "null".
	private String windDirection(float degrees) {
		String selectedDirection = null;
		if (degrees == 0 || degrees == 360) {
			selectedDirection = "N";
		} else if (degrees == 90) {
			selectedDirection = "E";
		} else if (degrees == 180) {
			selectedDirection = "S";
		} else if (degrees == 270) {
			selectedDirection = "W";
		} else if (degrees > 0 && degrees < 90) {
			selectedDirection = "NE";
		} else if (degrees > 90 && degrees < 180) {
			selectedDirection = "SE";
		} else if (degrees > 180 && degrees < 270) {
			selectedDirection = "SW";
		} else if (degrees > 270 && degrees < 360) {
			selectedDirection = "NW";
		}
		return selectedDirection;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.weathertxt, container, false);
		// One Typeface loaded from assets is shared by every label and value in this view.
		Typeface tf = Typeface.createFromAsset(appContext.getAssets(),
				"fonts/RalewayRegular.ttf");
		TextView tempMax = (TextView) view
				.findViewById(R.id.textViewTempMax);
		TextView tempMin = (TextView) view
				.findViewById(R.id.textViewTempMin);
		TextView skydesc = (TextView) view
				.findViewById(R.id.skydescForecast);
		TextView pressure = (TextView) view
				.findViewById(R.id.textViewPressureDetails);
		TextView humidity = (TextView) view
				.findViewById(R.id.textViewHumidityDetails);
		TextView cloudcover = (TextView) view
				.findViewById(R.id.textViewCloudDetails);
		TextView windSpeed = (TextView) view
				.findViewById(R.id.textViewWindSpeedDetails);
		TextView temp = (TextView) view.findViewById(R.id.textViewTempLable);
		TextView condition = (TextView) view
				.findViewById(R.id.textViewConditionLable);
		TextView cloud = (TextView) view
				.findViewById(R.id.textViewCloudCoverLable);
		TextView humid = (TextView) view.findViewById(R.id.textViewHumidityLable);
		TextView pressureLableString = (TextView) view
				.findViewById(R.id.textViewPressureLable);
		TextView windLable = (TextView) view.findViewById(R.id.textViewWindLable);
		temp.setTypeface(tf);
		condition.setTypeface(tf);
		cloud.setTypeface(tf);
		humid.setTypeface(tf);
		pressureLableString.setTypeface(tf);
		windLable.setTypeface(tf);
		tempMax.setTypeface(tf);
		tempMin.setTypeface(tf);
		skydesc.setTypeface(tf);
		pressure.setTypeface(tf);
		humidity.setTypeface(tf);
		cloudcover.setTypeface(tf);
		windSpeed.setTypeface(tf);
		// The forecast temperatures are treated as kelvin and converted to both scales.
		float maxTempInCelsius = kelvinToCelsius(weatherData.temperature.max);
		float maxTempInFahrenheit = kelvinToFahrenheit(weatherData.temperature.max);
		float minTempInCelsius = kelvinToCelsius(weatherData.temperature.min);
		float minTempInFahrenheit = kelvinToFahrenheit(weatherData.temperature.min);
		// The (int) casts truncate toward zero, so a max of 300 K shows as ":  26℃/80℉(max)".
		tempMax.setText(":  " + (int) maxTempInCelsius + "\u2103" + "/"
				+ (int) maxTempInFahrenheit + "\u2109" + "(max)");
		tempMin.setText(":  " + (int) minTempInCelsius + "\u2103" + "/"
				+ (int) minTempInFahrenheit + "\u2109" + "(min)");
		// toUpperCase turns a description such as "light rain" into "LIGHT RAIN".
		skydesc.setText(":  "
				+ weatherData.forecast.conditions.getDescription().toUpperCase());
		pressure.setText(":  "
				+ weatherData.forecast.conditions.getPressure() + " hPa");
		humidity.setText(":  "
				+ weatherData.forecast.conditions.getHumidity() + " %");
		cloudcover.setText(":  "
				+ weatherData.forecast.clouds.getCoverage() + " %");
		// Produces text such as ":  NE at 3.5mph", with the speed shown exactly as the model
		// returns it.
		windSpeed.setText(":  "
				+ windDirection(weatherData.forecast.wind.getDegree()) + " at "
				+ weatherData.forecast.wind.getSpeed() + "mph");
		forecastIcon = (ImageView) view.findViewById(R.id.forCondIcon);
		// The download runs off the UI thread; the view is returned at once and the icon appears
		// only when the task completes.
		new IconLoadTask(this).execute(new String[] { weatherData.forecast.conditions.getIconUrl() });
		return view;
	}

	public void setWeatherData(RaceDay weatherData) {
		this.weatherData = weatherData;
	}
}
