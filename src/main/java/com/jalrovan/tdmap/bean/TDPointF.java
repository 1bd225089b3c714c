/*
 * Immutable, serializable point with float x and y coordinates.
 */
package com.jalrovan.tdmap.bean;

import java.io.Serializable;

public class TDPointF implements Serializable {
	public final float x, y;

	public TDPointF(float x, float y) { this.x = x; this.y = y; }
}
