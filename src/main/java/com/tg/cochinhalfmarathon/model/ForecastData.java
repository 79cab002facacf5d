package com.tg.cochinhalfmarathon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecast days in order, the first being today.
 */
public class ForecastData {

	private List<RaceDay> days = new ArrayList<RaceDay>();

	/**
	 * Position 0 is today; a position past the last day throws IndexOutOfBoundsException.
	 */
	public RaceDay getDay(int position) {
		return days.get(position);
	}

	public void addDay(RaceDay day) {
		days.add(day);
	}
}
