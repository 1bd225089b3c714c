/*
 * Writes exceptions to the Android error log and plain messages to the info log, both under one
 * tag.
 */
package com.selvevex.selvevex;

import android.util.Log;

public class CrashReporter {
  private static final String TAG = "CrashReporter";

  public static void report(Exception e) {
    Log.e(TAG, String.valueOf(e.getMessage()), e);
  }

  public static void log(String message) {
    Log.i(TAG, message);
  }
}
