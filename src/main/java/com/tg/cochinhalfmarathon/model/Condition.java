package com.tg.cochinhalfmarathon.model;

import com.tg.cochinhalfmarathon.baseclass.WeatherHttpClient;

/**
 * The sky as the weather service describes it: main condition, description and icon code, with
 * pressure in hPa and humidity in percent.
 */
public class Condition {

	private String condition;
	private String description;
	private String icon;
	/**
	 * Only the forecast fills pressure and humidity; the current weather leaves both at 0.
	 */
	private float pressure;
	private int humidity;

	public String getCondition() {
		return condition;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	/**
	 * The icon code is appended to the image base, e.g. "10d" gives "10d.png"; a null code gives
	 * "null.png".
	 */
	public String getIconUrl() {
		return WeatherHttpClient.iconUrl(icon);
	}

	public float getPressure() {
		return pressure;
	}

	public void setPressure(float pressure) {
		this.pressure = pressure;
	}

	public int getHumidity() {
		return humidity;
	}

	public void setHumidity(int humidity) {
		this.humidity = humidity;
	}
}
