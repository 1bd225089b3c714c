// Stand-in for the navigation SDK's parameter bean; it travels as an intent extra.
package com.navigation.core.model.param;

import java.io.Serializable;

/**
 * A serializable holder of navigation settings in which every field stays null, zero or false
 * until set. parkSpaceId, lat, lon and bleEnabled can be set but have no getters here.
 */
public class NavigationParam implements Serializable {
  private String mapId, parkSpaceId, plateNum, code;
  private double lat, lon;
  private int noticeDistance;
  private boolean bleEnabled;

  public String getMapId() { return mapId; }
  public void setMapId(String mapId) { this.mapId = mapId; }
  public void setParkSpaceId(String parkSpaceId) { this.parkSpaceId = parkSpaceId; }
  public String getPlateNum() { return plateNum; }
  public void setPlateNum(String plateNum) { this.plateNum = plateNum; }
  public String getCode() { return code; }
  public void setCode(String code) { this.code = code; }
  public void setLat(double lat) { this.lat = lat; }
  public void setLon(double lon) { this.lon = lon; }
  public int getNoticeDistance() { return noticeDistance; }
  public void setNoticeDistance(int noticeDistance) { this.noticeDistance = noticeDistance; }
  public void setBleEnabled(boolean bleEnabled) { this.bleEnabled = bleEnabled; }
}
