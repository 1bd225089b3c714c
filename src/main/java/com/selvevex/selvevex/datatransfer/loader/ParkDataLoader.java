/*
 * Each public method names an endpoint and its query pairs and hands them to get. get builds
 * server, path, a question mark, then name=value& pairs, with each value URL-encoded as UTF-8. It
 * runs the request on a new thread named loader, reads the whole body and expects a JSON object
 * with result, data and message fields. Every outcome, including a timeout, an error status or
 * unparsable JSON, ends in exactly one message to the given handler.
 */
package com.selvevex.selvevex.datatransfer.loader;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Client of the parking back end. Each call runs on a background thread and posts one Message to
 * its handler: what = the call's code, arg1 = 1 on success, obj = the data's JSON text or the
 * server's message.
 */
public class ParkDataLoader {
  /**
   * Message what codes; the handlers switch on them, so each code must stay unique.
   */
  public static final int CARDS = 1, RESERVES = 2, LEAVES = 3, PARKS = 4, PLATE_STATUS = 5, UNLOCK = 6,
      FEE_BY_PLATE = 7, BOOKING_FEE = 8, CANCEL_BOOKING = 9, WEATHER = 10, INDOOR_MAP = 11, PAY = 12;
  /** The server's address, from the server_url setting. */
  public static String server;

  public void loadParks(Handler h) { get(CARDS, h, "cards"); }
  public void loadReserveList(Handler h) { get(RESERVES, h, "reserves"); }
  public void loadLeaveList(Handler h) { get(LEAVES, h, "leaves"); }

  /**
   * sortType, pageIndex and keyword are sent as query values; isSearch is not sent.
   */
  public void fetchParks(double lat, double lon, String sortType, Handler h, int pageIndex, String keyword, boolean isSearch) {
    get(PARKS, h, "parks", "lat", lat, "lon", lon, "sort", sortType, "page", pageIndex, "keyword", keyword);
  }

  public void fetchPlateStatus(Handler h, String plate) { get(PLATE_STATUS, h, "plate", "plate", plate); }
  public void unlockPark(String parkSpaceId, Handler h) { get(UNLOCK, h, "unlock", "parkSpaceId", parkSpaceId); }
  public void fetchFeeByPlate(String plate, Handler h) { get(FEE_BY_PLATE, h, "feeByPlate", "plate", plate); }
  public void fetchFee(String bookingId, Handler h) { get(BOOKING_FEE, h, "bookingFee", "id", bookingId); }
  public void cancelBooking(String bookingId, Handler h) { get(CANCEL_BOOKING, h, "cancel", "id", bookingId); }
  public void fetchWeather(String city, Handler h) { get(WEATHER, h, "weather", "city", city); }
  public void fetchIndoorMap(String mapId, Handler h) { get(INDOOR_MAP, h, "map", "mapId", mapId); }
  public void pay(String plate, double money, Handler h) { get(PAY, h, "pay", "plate", plate, "money", money); }

  private void get(int what, Handler h, String path, Object... params) {
    new Thread(() -> {
      Message msg = h.obtainMessage(what);
      try {
        // server must end with a slash, since path is appended directly; a trailing ampersand
        // stays after the last pair, as in unlock?parkSpaceId=7&.
        StringBuilder url = new StringBuilder(server).append(path).append('?');
        // params must hold names and values in turn, so their count must be even.
        for (int i = 0; i < params.length; i += 2) {
          // String.valueOf turns a null value into the text null before it is encoded.
          url.append(params[i]).append('=').append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8")).append('&');
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
        // Connecting may take up to 5 seconds and reading up to 10; either timeout lands in the
        // catch below.
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
          JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
          // getIntValue gives 0 when result is missing, which counts as failure.
          msg.arg1 = answer.getIntValue("result");
          Object data = msg.arg1 == 1 ? answer.get("data") : answer.getString("message");
          // Strings pass through unchanged, and objects and arrays are written back to JSON text,
          // so handlers can cast obj to String.
          msg.obj = data instanceof String ? data : JSON.toJSONString(data);
        }
      } catch (Exception e) {
        // Any exception, including an error status thrown by getInputStream, reports failure with
        // a fixed network error text.
        msg.arg1 = 0;
        msg.obj = "网络连接失败";
      }
      // The message is sent from the worker thread, and the handler's looper decides which thread
      // handles it.
      h.sendMessage(msg);
    }, "loader").start();
  }
}
