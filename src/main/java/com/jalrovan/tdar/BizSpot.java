/*
 * Immutable record of a named spot: its id, name, x and y position, floor and node.
 */
package com.jalrovan.tdar;

public class BizSpot {
	public final String id, name, floor, node;
	public final double x, y;

	public BizSpot(String id, String name, double x, double y, String floor, String node) {
		this.id = id; this.name = name; this.x = x; this.y = y; this.floor = floor; this.node = node;
	}
}
