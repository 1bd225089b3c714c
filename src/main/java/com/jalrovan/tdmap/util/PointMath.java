/*
 * Euclidean distance between two points; for example, (0,0) to (3,4) gives 5.
 */
package com.jalrovan.tdmap.util;

import com.jalrovan.tdmap.bean.TDPointF;

public class PointMath {
	public static float distance(TDPointF a, TDPointF b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
