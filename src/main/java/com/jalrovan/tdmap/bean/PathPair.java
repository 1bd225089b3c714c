/*
 * Immutable pair of two strings, read back through getOne and getTwo.
 */
package com.jalrovan.tdmap.bean;

public class PathPair {
	private final String one, two;

	public PathPair(String one, String two) { this.one = one; this.two = two; }
	public String getOne() { return one; }
	public String getTwo() { return two; }
}
