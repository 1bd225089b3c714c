/*
 * Each run scans a copy of the home screen's cards and stops at the first one that is due. It then
 * raises the screen's alertCount and posts message 213 to the search handler, with arg1 1 and the
 * reminder text. Once alertCount is above zero, later runs do nothing.
 */
package com.selvevex.selvevex.home;

import com.selvevex.selvevex.CrashReporter;
import com.selvevex.selvevex.datatransfer.domain.HomeBanner;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

/**
 * Runs off the UI thread: reminds once per start (alertCount) when a card's booking or its leave
 * buffer ends within the next five minutes.
 */
class AlertTimerTask extends TimerTask {
  static final long NEAR_END = 5 * 60 * 1000L;
  final HomePage screen;

  AlertTimerTask(HomePage homePage) {
    screen = homePage;
  }

  @Override
  public void run() {
    if (screen.alertCount > 0) return;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    long now = System.currentTimeMillis();
    // The list is copied so that changes made on the UI thread during the scan do not disturb the
    // loop.
    for (HomeBanner banner : new ArrayList<>(screen.banners)) {
      try {
        // A booking is checked only while no enter time exists; otherwise the leave time plus
        // leftBufferRange minutes is checked. For example, a leave at 12:00:00 with a buffer of 15
        // ends at 12:15:00, so a run from 12:10:00 up to just before 12:15:00 reminds.
        String text = null;
        if (StringUtils.isEmpty(banner.getEnterTime()) && StringUtils.isNotEmpty(banner.getReserveTime())
            && isNear(format.parse(banner.getReserveTime()).getTime() - now)) {
          text = "车牌" + banner.getPlateNum() + "的预约即将到期，请尽快入场";
        } else if (StringUtils.isNotEmpty(banner.getLeaveTime())
            && isNear(format.parse(banner.getLeaveTime()).getTime() + banner.getLeftBufferRange() * 60000L - now)) {
          text = "车牌" + banner.getPlateNum() + "的离场缓冲时间即将结束，请尽快离场";
        }
        if (text != null) {
          screen.alertCount++;
          screen.searchHandler.obtainMessage(213, 1, 0, text).sendToTarget();
          return;
        }
      } catch (ParseException e) {
        CrashReporter.report(e);
      }
    }
  }

  /**
   * Only ends after now and at most five minutes away count; an end already passed never reminds.
   */
  private static boolean isNear(long left) {
    return left > 0 && left <= NEAR_END;
  }
}
