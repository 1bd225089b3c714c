/*
 * Cancels a timer and purges its cancelled tasks from the timer's queue.
 */
package com.selvevex.selvevex.common.util;

import java.util.Timer;

public class TimerUtils {
  public static void cancelTimer(Timer timer) {
    timer.cancel();
    timer.purge();
  }
}
