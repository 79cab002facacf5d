package com.tg.cochinhalfmarathon.listener;

import java.util.List;

/**
 * Receives one year's events from EventsTask.
 */
public interface EventsListener {
	/**
	 * The list is raw, so the element type is not checked here.
	 */
	void onEventsLoaded(List events);
}
