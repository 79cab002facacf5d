package com.tg.cochinhalfmarathon.model;

/**
 * Temperatures in kelvin: the current one, and a day's minimum and maximum.
 */
public class Temperature {

	/**
	 * Kelvin: subtract 273.15 for Celsius, e.g. 300.15 K is 27 °C.
	 */
	private float temp;
	public float min;
	public float max;

	public float getTemp() {
		return temp;
	}

	public void setTemp(float temp) {
		this.temp = temp;
	}
}
