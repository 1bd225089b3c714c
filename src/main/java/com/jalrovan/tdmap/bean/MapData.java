/*
 * Groups three maps keyed by strings: path pairs, vertex positions and navigation graphs. The
 * getters return the held maps themselves, and each setter swaps in a whole new map, so entries
 * put into the old one are no longer seen here.
 */
package com.jalrovan.tdmap.bean;

import com.jalrovan.tdmap.graph.NavGraph;

import java.util.HashMap;

public class MapData {
	private HashMap<String, PathPair[]> paths = new HashMap<>();
	private HashMap<String, VertexMap> vertices = new HashMap<>();
	private HashMap<String, NavGraph> graphs = new HashMap<>();

	public HashMap<String, PathPair[]> getPaths() { return paths; }
	public void setPaths(HashMap<String, PathPair[]> p) { paths = p; }
	public HashMap<String, VertexMap> getVertices() { return vertices; }
	public void setVertices(HashMap<String, VertexMap> v) { vertices = v; }
	public HashMap<String, NavGraph> getGraphs() { return graphs; }
	public void setGraphs(HashMap<String, NavGraph> g) { graphs = g; }
}
