/*
 * Forwards plain messages to Android's debug log and throwables to its error log.
 */
package com.jalrovan.tdmap.util;

public class Log {
	public static void log(String tag, String msg) { android.util.Log.d(tag, msg); }
	public static void log(String tag, Throwable t) { android.util.Log.e(tag, t.getMessage(), t); }
}
