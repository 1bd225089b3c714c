/*
 * Keeps string parameters in the private "route_params" preferences file, so one screen can put
 * values that a later screen reads back by key.
 */
package com.selvevex.selvevex.service;

import android.content.Context;
import android.content.SharedPreferences;

/** Hands a route's parameters from one screen to the next. */
public class RouteParamsService {
  private final SharedPreferences prefs;

  private RouteParamsService(Context context) {
    prefs = context.getSharedPreferences("route_params", Context.MODE_PRIVATE);
  }

  /**
   * Each call builds a new wrapper, but all of them share one file, so values put through one are
   * read by another.
   */
  public static RouteParamsService getInstance(Context context) {
    return new RouteParamsService(context);
  }

  public void put(String key, String value) {
    // apply writes to disk in the background, while get already returns the new value.
    prefs.edit().putString(key, value).apply();
  }

  public String get(String key) {
    // An absent key gives null.
    return prefs.getString(key, null);
  }
}
