package com.tg.cochinhalfmarathon.listener;

/**
 * Receives the server time, or a failure message, from ServerTimeTask.
 */
public interface ServerTimeListener {
	/**
	 * A time as text, e.g. seconds since 1970; on failure the argument is the message instead.
	 */
	void onServerTimeLoaded(String time);
}
