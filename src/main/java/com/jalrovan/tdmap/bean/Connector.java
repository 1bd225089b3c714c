/*
 * Immutable record of a connector: its type, floor number, position on that floor and id.
 */
package com.jalrovan.tdmap.bean;

public class Connector {
	public final String conType, floorNum, id;
	public final TDPointF point;

	public Connector(String conType, String floorNum, TDPointF point, String id) {
		this.conType = conType; this.floorNum = floorNum; this.point = point; this.id = id;
	}
}
