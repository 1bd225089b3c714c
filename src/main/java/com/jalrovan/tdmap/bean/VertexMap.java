/*
 * Wraps a map from string keys to points; when built with no argument, points stays null until
 * set.
 */
package com.jalrovan.tdmap.bean;

import java.util.HashMap;

public class VertexMap {
	private HashMap<String, TDPointF> points;

	public VertexMap() {}
	public VertexMap(HashMap<String, TDPointF> p) { points = p; }

	public HashMap<String, TDPointF> getPoints() { return points; }
	public void setPoints(HashMap<String, TDPointF> p) { points = p; }
}
