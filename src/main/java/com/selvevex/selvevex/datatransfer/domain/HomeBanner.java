/*
 * Plain bean for one card; AlertTimerTask reads its times as yyyy-MM-dd HH:mm:ss text. A card with
 * a reserve time but no enter time counts as a booking not yet entered, and a card with a leave
 * time has a buffer of leftBufferRange minutes after it.
 */
package com.selvevex.selvevex.datatransfer.domain;

/** One of the user's parking cards: a parked car or a booking. */
public class HomeBanner {
  /**
   * Coordinates and times are kept as the strings the back end sends; AlertTimerTask treats a null
   * or empty time as absent.
   */
  private String id, mapId, parkSpaceId, lat, lon, plateNum, code, enterTime, reserveTime, leaveTime;
  /**
   * leftBufferRange is in minutes, because AlertTimerTask multiplies it by 60000 to get
   * milliseconds.
   */
  private int noticeDistance, leftBufferRange, lockerStatus;

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getMapId() { return mapId; }
  public void setMapId(String mapId) { this.mapId = mapId; }
  public String getParkSpaceId() { return parkSpaceId; }
  public void setParkSpaceId(String parkSpaceId) { this.parkSpaceId = parkSpaceId; }
  public String getLat() { return lat; }
  public void setLat(String lat) { this.lat = lat; }
  public String getLon() { return lon; }
  public void setLon(String lon) { this.lon = lon; }
  public String getPlateNum() { return plateNum; }
  public void setPlateNum(String plateNum) { this.plateNum = plateNum; }
  public String getCode() { return code; }
  public void setCode(String code) { this.code = code; }
  public String getEnterTime() { return enterTime; }
  public void setEnterTime(String enterTime) { this.enterTime = enterTime; }
  public String getReserveTime() { return reserveTime; }
  public void setReserveTime(String reserveTime) { this.reserveTime = reserveTime; }
  public String getLeaveTime() { return leaveTime; }
  public void setLeaveTime(String leaveTime) { this.leaveTime = leaveTime; }
  public int getNoticeDistance() { return noticeDistance; }
  public void setNoticeDistance(int noticeDistance) { this.noticeDistance = noticeDistance; }
  public int getLeftBufferRange() { return leftBufferRange; }
  public void setLeftBufferRange(int leftBufferRange) { this.leftBufferRange = leftBufferRange; }
  public int getLockerStatus() { return lockerStatus; }
  public void setLockerStatus(int lockerStatus) { this.lockerStatus = lockerStatus; }
}
