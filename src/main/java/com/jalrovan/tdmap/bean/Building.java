/*
 * Holds a building id and its list of floors; getFloors returns the live list, not a copy.
 */
package com.jalrovan.tdmap.bean;

import java.util.ArrayList;

public class Building {
	private String bid;
	private final ArrayList<Floor> floors = new ArrayList<>();

	public void setBid(String s) { bid = s; }
	public ArrayList<Floor> getFloors() { return floors; }
	public void addFloor(Floor f) { floors.add(f); }
}
