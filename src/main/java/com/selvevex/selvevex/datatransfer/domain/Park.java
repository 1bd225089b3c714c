/*
 * Bean for one car park, filled by fastjson through its setters; parseList turns a JSON array text
 * into a list of them.
 */
package com.selvevex.selvevex.datatransfer.domain;

import com.alibaba.fastjson.JSON;
import java.util.List;

/** A car park near the user, as the back end lists it. */
public class Park {
  /**
   * Coordinates and the free space count arrive as strings and are kept that way; price and
   * distance are numeric.
   */
  private String name, address, lat, lon, from, emptySpaceNum;
  private double price;
  private int distance;

  /**
   * Returns whatever fastjson's parseArray gives for the text; each array element is mapped to a
   * Park by matching field names to setters.
   */
  public static List<Park> parseList(String json) {
    return JSON.parseArray(json, Park.class);
  }

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getAddress() { return address; }
  public void setAddress(String address) { this.address = address; }
  public String getLat() { return lat; }
  public void setLat(String lat) { this.lat = lat; }
  public String getLon() { return lon; }
  public void setLon(String lon) { this.lon = lon; }
  public String getFrom() { return from; }
  public void setFrom(String from) { this.from = from; }
  public String getEmptySpaceNum() { return emptySpaceNum; }
  public void setEmptySpaceNum(String emptySpaceNum) { this.emptySpaceNum = emptySpaceNum; }
  public double getPrice() { return price; }
  public void setPrice(double price) { this.price = price; }
  public int getDistance() { return distance; }
  public void setDistance(int distance) { this.distance = distance; }
}
