/*
 * Weighted edge to a named vertex; edges compare by weight ascending, so sorting puts the lightest
 * first, and the weight can still change after creation.
 */
package com.jalrovan.tdmap.graph;

import java.io.Serializable;

public class Edge implements Serializable, Comparable<Edge> {
	private final String to;
	private float weight;

	public Edge(String to, float weight) { this.to = to; this.weight = weight; }
	public String getTo() { return to; }
	public float getWeight() { return weight; }
	public void setWeight(float w) { weight = w; }
	@Override
	public int compareTo(Edge o) { return Float.compare(weight, o.weight); }
}
