// Stand-in for the parking app's back end: serves the app's loader calls from a data file; /pay is the billing stand-in, always unpaid.
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Loads the JSON data file once into db and answers each request on the loopback address from it,
 * choosing a route by URL path with the query parameters decoded into a map. Every reply is sent
 * with HTTP 200 and a JSON body whose result field is 1 with data or 0 with a message, and a
 * runtime exception while routing becomes a result 0 reply. The handler is synchronized, so
 * requests that read or change db run one at a time. Stored times are minute offsets from t0, the
 * moment the server object was built, so fees and timestamps shift as the server keeps running.
 */
public class ParkServer {
  private final JSONObject db;
  private final long t0 = System.currentTimeMillis();

  private ParkServer(JSONObject db) {
    this.db = db;
  }

  public static HttpServer start(int port, String dataFile) throws IOException {
    ParkServer ps = new ParkServer(JSON.parseObject(Files.readString(Path.of(dataFile), UTF_8)));
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", ps::handle);
    server.start();
    return server;
  }

  public static void main(String[] args) throws IOException {
    String file = args.length > 0 ? args[0] : "stubs/backend/data.json";
    int port = args.length > 1 ? Integer.parseInt(args[1]) : 8765;
    start(port, file);
    System.out.println("ParkServer listening on http://127.0.0.1:" + port);
  }

  private synchronized void handle(HttpExchange ex) throws IOException {
    JSONObject out;
    try {
      out = route(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
    } catch (RuntimeException e) {
      out = fail("服务器错误：" + e);
    }
    byte[] body = JSON.toJSONString(out).getBytes(UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(200, body.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(body);
    }
  }

  private JSONObject route(String path, Map<String, String> q) {
    switch (path) {
      case "/cards": return ok(db.getJSONArray("cards"));
      case "/reserves": return ok(reserves());
      case "/leaves": return ok(leaves());
      case "/parks": return parks(q);
      case "/plate": return ok(Objects.requireNonNullElse(entry("spaces", q.get("plate")), new JSONObject()));
      case "/unlock": return unlock(find("cards", "parkSpaceId", q.get("parkSpaceId")));
      case "/feeByPlate": return feeByPlate(q.get("plate"));
      case "/bookingFee": return bookingFee(find("reserves", "id", q.get("id")));
      case "/cancel": {
        JSONObject r = find("reserves", "id", q.get("id"));
        return r != null && db.getJSONArray("reserves").remove(r) ? ok("取消预定成功") : fail("预定记录不存在");
      }
      case "/weather": return found(entry("weather", q.get("city")), "暂无天气");
      case "/map": return found(entry("maps", q.get("mapId")), "地图不存在");
      case "/pay": return fail("支付未完成：账单服务不可用");
      default: return fail("未知请求");
    }
  }

  private JSONArray reserves() {
    JSONArray out = new JSONArray();
    for (JSONObject r : list("reserves")) {
      JSONObject o = new JSONObject(true);
      o.putAll(r);
      o.keySet().removeAll(List.of("enteredAgo", "bookedAgo", "reserveIn"));
      if (r.containsKey("reserveIn")) o.put("reserveTime", time(r.getLongValue("reserveIn")));
      if (r.containsKey("enteredAgo")) o.put("enterTime", time(-r.getLongValue("enteredAgo")));
      out.add(o);
    }
    return out;
  }

  private JSONArray leaves() {
    JSONArray out = new JSONArray();
    for (JSONObject l : list("leaves")) {
      out.add(new JSONObject(true).fluentPut("plateNum", l.get("plateNum"))
          .fluentPut("leaveTime", time(l.getLongValue("leaveIn"))).fluentPut("leftBufferRange", l.get("leftBufferRange")));
    }
    return out;
  }

  private JSONObject parks(Map<String, String> q) {
    double lat = num(q.get("lat"), Double.NaN), lon = num(q.get("lon"), Double.NaN);
    if (Double.isNaN(lat + lon)) return fail("缺少位置");
    String kw = q.getOrDefault("keyword", ""), sort = q.getOrDefault("sort", "");
    List<JSONObject> found = new ArrayList<>();
    for (JSONObject p : list("parks")) {
      double d = distance(lat, lon, p.getDoubleValue("lat"), p.getDoubleValue("lon"));
      if (d > 10000 || !(p.getString("name").contains(kw) || p.getString("address").contains(kw))) continue;
      JSONObject o = new JSONObject(true);
      o.putAll(p);
      for (String k : "lat,lon,emptySpaceNum".split(",")) o.put(k, p.getString(k));
      found.add(o.fluentPut("distance", (int) Math.round(d)));
    }
    found.sort(Comparator.comparingDouble(o -> sort.equals("2") ? o.getDoubleValue("price")
        : sort.equals("1") ? -o.getDoubleValue("emptySpaceNum") : o.getDoubleValue("distance")));
    int from = Math.min(found.size(), ((int) Math.max(1, num(q.get("page"), 1)) - 1) * 10);
    return ok(found.subList(from, Math.min(found.size(), from + 10)));
  }

  private JSONObject unlock(JSONObject c) {
    if (c == null) return fail("车位不存在");
    if (c.getIntValue("lockerStatus") == 1) return fail("车位锁已打开");
    c.put("lockerStatus", 1);
    return ok("开锁成功");
  }

  private JSONObject feeByPlate(String plate) {
    for (JSONObject r : list("reserves")) {
      if (!r.getString("plateNum").equals(plate) || !r.containsKey("enteredAgo")) continue;
      double min = minutesSince(r.getLongValue("enteredAgo"));
      return ok(new JSONObject().fluentPut("money", min <= 15 ? 0 : price(r) * Math.ceil(min / 60)));
    }
    return fail("未找到入场记录");
  }

  private JSONObject bookingFee(JSONObject r) {
    if (r == null) return fail("预定记录不存在");
    double hours = Math.max(1, Math.ceil(minutesSince(r.getLongValue("bookedAgo")) / 60));
    return ok(new JSONObject().fluentPut("fee", String.format(Locale.ROOT, "%.2f", price(r) * hours)));
  }

  private JSONObject find(String key, String field, String value) {
    for (JSONObject o : list(key)) {
      if (o.getString(field).equals(value)) return o;
    }
    return null;
  }

  private double price(JSONObject r) {
    return find("parks", "id", r.getString("parkId")).getDoubleValue("price");
  }

  private List<JSONObject> list(String key) {
    return db.getJSONArray(key).toJavaList(JSONObject.class);
  }

  private JSONObject entry(String key, String name) {
    return db.getJSONObject(key).getJSONObject(name);
  }

  private double minutesSince(long ago) {
    return (System.currentTimeMillis() - t0) / 60000.0 + ago;
  }

  private String time(long min) {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t0 + min * 60000));
  }

  private static double distance(double lat1, double lon1, double lat2, double lon2) {
    double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
        * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
    return 2 * 6371000 * Math.asin(Math.sqrt(a));
  }

  private static double num(String s, double fallback) {
    try {
      return Double.parseDouble(s);
    } catch (RuntimeException e) {
      return fallback;
    }
  }

  private static Map<String, String> query(String raw) {
    Map<String, String> q = new HashMap<>();
    for (String pair : raw == null ? new String[0] : raw.split("&")) {
      String[] kv = pair.split("=", 2);
      q.put(URLDecoder.decode(kv[0], UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], UTF_8) : "");
    }
    return q;
  }

  private static JSONObject found(Object data, String message) {
    return data != null ? ok(data) : fail(message);
  }

  private static JSONObject ok(Object data) {
    return new JSONObject(true).fluentPut("result", 1).fluentPut("data", data);
  }

  private static JSONObject fail(String message) {
    return new JSONObject(true).fluentPut("result", 0).fluentPut("message", message);
  }
}
