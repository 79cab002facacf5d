package com.tg.cochinhalfmarathon.util;

import android.util.Log;

/**
 * Static logging hooks gated on DebugConfig.DEBUG_ENABLED, so callers can log freely in release
 * builds.
 */
public final class DebugLog {

	/**
	 * Info logging hook; does nothing unless DEBUG_ENABLED is true.
	 * 
	 * @param logTag
	 *            the Log tag
	 * @param logMessage
	 *            the Log message
	 */
	public static final void logInfo(String logTag, String logMessage) {
		// The flag is a Boolean object; it must never be set to null.
		if (DebugConfig.DEBUG_ENABLED) {
			Log.i(logTag, logMessage);
		}
	}

	/**
	 * Error logging hook; does nothing unless DEBUG_ENABLED is true.
	 * 
	 * @param logTag
	 *            the Log tag
	 * @param logMessage
	 *            the Log message
	 */
	public static final void logError(String logTag, String logMessage) {
		if (DebugConfig.DEBUG_ENABLED) {
			Log.e(logTag, logMessage);
		}
	}
}
