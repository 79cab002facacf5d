package com.tg.cochinhalfmarathon.listener;

import java.util.List;

/**
 * Receives the runners found by BibResultsTask.
 */
public interface BibResultsListener {
	/**
	 * The list is raw, so the element type is not checked here.
	 */
	void onBibResultsLoaded(List results);
}
