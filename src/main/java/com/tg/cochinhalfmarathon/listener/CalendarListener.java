package com.tg.cochinhalfmarathon.listener;

import java.util.List;

/**
 * Receives the past editions from CalendarTask.
 */
public interface CalendarListener {
	/**
	 * The list is raw, so the element type is not checked here.
	 */
	void onCalendarLoaded(List events);
}
