/*
 * Global switch read by DebugLog; while false, its logging calls write nothing.
 */
package com.tg.cochinhalfmarathon.util;

public class DebugConfig {
	public static final Boolean DEBUG_ENABLED = false;
}
