package com.tg.cochinhalfmarathon.listener;

import java.util.HashMap;

/**
 * Receives the top results, keyed by list name or by error message, from ResultsMapTask.
 */
public interface ResultsListener {
	/**
	 * Keys are list names, or an error message when the fetch failed.
	 */
	void onResultsLoaded(HashMap results);
}
