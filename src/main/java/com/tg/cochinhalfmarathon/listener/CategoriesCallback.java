package com.tg.cochinhalfmarathon.listener;

import java.util.List;

/**
 * Receives an event's categories from CategoriesTask, with the values the caller handed in.
 */
public interface CategoriesCallback {
	/**
	 * extra carries back the values the caller passed to the task.
	 */
	void onCategoriesLoaded(List categories, List extra);
}
