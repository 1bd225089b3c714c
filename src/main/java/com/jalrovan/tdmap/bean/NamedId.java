/*
 * Immutable pairing of an id with a name.
 */
package com.jalrovan.tdmap.bean;

public class NamedId {
	public final String id, name;

	public NamedId(String id, String name) { this.id = id; this.name = name; }
}
