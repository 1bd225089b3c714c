/*
 * Mutable bean for one business entry; only the floor can be read back, the other fields are only
 * written here.
 */
package com.jalrovan.tdmap.bean;

public class Biz {
	private String area, bizId, mapAreaId, name, floor;

	public void setArea(String s) { area = s; }
	public void setBizId(String s) { bizId = s; }
	public void setMapAreaId(String s) { mapAreaId = s; }
	public void setName(String s) { name = s; }
	public String getFloor() { return floor; }
	public void setFloor(String s) { floor = s; }
}
