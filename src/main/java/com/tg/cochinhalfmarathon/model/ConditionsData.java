package com.tg.cochinhalfmarathon.model;

/**
 * The current weather: sky, temperature and the downloaded icon image.
 */
public class ConditionsData {

	public Condition condition = new Condition();
	public Temperature temperature = new Temperature();
	/**
	 * Null until set; fetchImage returns null when the download fails.
	 */
	public byte[] iconData;
}
