/*
 * Turns the weather service's JSON answers into model objects: parseConditions fills one
 * ConditionsData, and parseForecast builds a ForecastData day by day. Both use readCondition to
 * copy a "weather" entry into a Condition that already exists. A missing key or a value of the
 * wrong type throws JSONException to the caller, so no partly filled result is returned.
 */
package com.tg.cochinhalfmarathon.baseclass;

import com.tg.cochinhalfmarathon.model.Condition;
import com.tg.cochinhalfmarathon.model.ConditionsData;
import com.tg.cochinhalfmarathon.model.ForecastData;
import com.tg.cochinhalfmarathon.model.RaceDay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the OpenWeatherMap 2.5 answers; temperatures stay in kelvin.
 */
public class JsonParser {

	/**
	 * The current weather: the first "weather" entry and the temperature under "main".
	 */
	public static ConditionsData parseConditions(String response) throws JSONException {
		JSONObject json = new JSONObject(response);
		ConditionsData data = new ConditionsData();
		// Only index 0 of "weather" is read; an empty array throws JSONException.
		readCondition(json.getJSONArray("weather").getJSONObject(0), data.condition);
		// The double is narrowed to float and kept as sent, with no unit conversion.
		data.temperature.setTemp((float) json.getJSONObject("main").getDouble("temp"));
		return data;
	}

	/**
	 * The daily forecast: one RaceDay for each entry of "list", in order.
	 */
	public static ForecastData parseForecast(String response) throws JSONException {
		JSONArray list = new JSONObject(response).getJSONArray("list");
		ForecastData forecast = new ForecastData();
		for (int i = 0; i < list.length(); i++) {
			JSONObject dayJson = list.getJSONObject(i);
			RaceDay day = new RaceDay();
			JSONObject temp = dayJson.getJSONObject("temp");
			// Forecast days set only min and max, so their Temperature.temp stays 0.
			day.temperature.min = (float) temp.getDouble("min");
			day.temperature.max = (float) temp.getDouble("max");
			readCondition(dayJson.getJSONArray("weather").getJSONObject(0), day.forecast.conditions);
			day.forecast.conditions.setPressure((float) dayJson.getDouble("pressure"));
			// getInt truncates a fractional number, so 65.7 would be stored as 65.
			day.forecast.conditions.setHumidity(dayJson.getInt("humidity"));
			day.forecast.clouds.setCoverage(dayJson.getInt("clouds"));
			day.forecast.wind.setSpeed((float) dayJson.getDouble("speed"));
			day.forecast.wind.setDegree((float) dayJson.getDouble("deg"));
			// Days are appended in the array's order, so getDay(0) is the first entry of "list".
			forecast.addDay(day);
		}
		return forecast;
	}

	/**
	 * Writes into the caller's Condition instead of returning a new one, because ConditionsData
	 * and RaceDay create theirs when they are constructed.
	 */
	private static void readCondition(JSONObject weather, Condition condition) throws JSONException {
		condition.setCondition(weather.getString("main"));
		condition.setDescription(weather.getString("description"));
		condition.setIcon(weather.getString("icon"));
	}
}
