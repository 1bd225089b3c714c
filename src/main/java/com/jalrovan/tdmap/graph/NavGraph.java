/*
 * Holds a directed weighted graph as a map from vertex id to its outgoing edges, and finds routes
 * over it with Dijkstra's algorithm. Each addEdge call adds one direction, so a two-way path needs
 * two calls. The vertical-weight methods overwrite the weights of edges that leave stair, elevator
 * or escalator vertices, which changes what later shortestPath calls prefer.
 */
package com.jalrovan.tdmap.graph;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

/**
 * A navigation Graph that can perform a shortest path for a given
 * source and destination 'vertices', which are strings.
 */

public class NavGraph  implements Serializable, Cloneable  {
	/**
	 * Low weight given to edges that leave a favored vertical connector.
	 */
	private static float stairWeight=4f;
	/**
	 * Large weight that makes a connector a last resort without removing it; addEdgeUnlessBlocked
	 * recognizes edges that carry it.
	 */
	public static float elevatorWeight=100000f;
	/**
	 * Only vertices with at least one outgoing edge are keys, and shortestPath seeds its search
	 * from these keys alone.
	 */
	private final Map<String, List<Edge>> adjacency;

	/**
	 * Returns the live map, so any change the caller makes alters this graph.
	 */
	public Map<String, List<Edge>> getAdjacency() {
		return this.adjacency;
	}
	
	public NavGraph() {
		this.adjacency = new HashMap<String, List<Edge>>();
	}

	/**
	 * Keeps at most one edge per (from, to) pair. A later edge to the same target replaces the
	 * earlier one and moves to the end of the list.
	 */
	public void addEdge(String from, Edge edge) {
		if (this.adjacency.get(from) != null) {
			List<Edge> exEdges = this.adjacency.get(from);
			boolean found = false;
			Iterator<Edge> iter = exEdges.iterator();
			while (iter.hasNext()) {
				if (iter.next().getTo().equals(edge.getTo())) {

					found = true;
					break;
				}
			}
			if (found) {
				// replace the existing edge to the same target
				iter.remove();
				exEdges.add(edge);
			}

			if (!found)
				this.adjacency.get(from).add(edge);
		} else {
			List<Edge> edges = new ArrayList<Edge>();
			edges.add(edge);
			this.adjacency.put(from, edges);
		}
	}

	/**
	 * Same as addEdge, except that an edge whose weight is within 0.1 of elevatorWeight never
	 * replaces an existing edge to the same target.
	 */
	public void addEdgeUnlessBlocked(String from, Edge edge) {
		if (this.adjacency.get(from) != null) {
			List<Edge> exEdges = this.adjacency.get(from);
			boolean found = false;
			Iterator<Edge> iter = exEdges.iterator();
			while (iter.hasNext()) {
				if (iter.next().getTo().equals(edge.getTo())) {

					found = true;
					break;
				}
			}
			// For example, if A to B already has weight 5, a new A to B edge of 100000 is dropped
			// and the weight stays 5.
			if (found && Math.abs(edge.getWeight()-elevatorWeight)<0.1) {
				return;
			}
			if (found) {
				// replace the existing edge to the same target
				iter.remove();
				exEdges.add(edge);
			}

			if (!found)
				this.adjacency.get(from).add(edge);
		} else {
			List<Edge> edges = new ArrayList<Edge>();
			edges.add(edge);
			this.adjacency.put(from, edges);
		}
	}

	/**
	 * Deep copy made by serializing the graph and reading it back, so the copy shares no Edge
	 * objects with this graph; every Edge must be serializable or writeObject throws
	 * NotSerializableException.
	 */
	public Object copy() throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bos);
		out.writeObject(this);

		ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
		ObjectInputStream in = new ObjectInputStream(bis);

		return in.readObject();
	}

	/**
	 * Returns vertex ids from the destination back toward the source, with the source left out:
	 * for A to B to C, searching from A to C gives [C, B]. The list is empty when source equals
	 * destination, when the destination is not a key, or when it can't be reached.
	 */
	public List<String> shortestPath(String sourceVexId, String destVexId) {
		final Map<String, Float> distances = new HashMap<String, Float>();
		// The stored entry's getTo() is the predecessor id; null marks the source or a vertex not
		// yet reached.
		final Map<String, Edge> previousVertices = new HashMap<String, Edge>();
		// Queue entries reuse Edge as a (vertex, tentative distance) pair.
		final PriorityQueue<Edge> nextVertices = new PriorityQueue<Edge>();

		for (final String vertex : this.adjacency.keySet()) {
			if (vertex.equals(sourceVexId)) {
				distances.put(vertex, new Float(0));
				nextVertices.add(new Edge(vertex, new Float(0)));
			} else {
				distances.put(vertex, Float.MAX_VALUE);
				nextVertices.add(new Edge(vertex, Float.MAX_VALUE));
			}
			previousVertices.put(vertex, null);
		}

		while (!nextVertices.isEmpty()) {
			final Edge nearest = nextVertices.poll();
			if (nearest.getTo().equals(destVexId)) {
				final List<String> path = new ArrayList<String>();
				Edge currentVertex = nearest;
				while (previousVertices.get(currentVertex.getTo()) != null) {
					path.add(currentVertex.getTo());
					currentVertex = previousVertices.get(currentVertex.getTo());
				}

				return path;
			}

			// Once the nearest entry is still at Float.MAX_VALUE, every remaining vertex is
			// unreachable.
			if (distances.get(nearest.getTo()) == Float.MAX_VALUE) {
				break;
			}
			for (final Edge neighbor : this.adjacency.get(nearest.getTo())) {
				final Float length = distances.get(nearest.getTo()) + neighbor.getWeight();
				final Float other = distances.get(neighbor.getTo());
				if (length < other) {
					distances.put(neighbor.getTo(), length);
					previousVertices.put(neighbor.getTo(), nearest);
					// Decrease-key: the entry is removed, updated and re-added so the queue
					// reorders it, because changing its weight in place would leave the heap out
					// of order.
					for (final Edge vertexOnHeap : nextVertices) {
						if (vertexOnHeap.getTo().equals(neighbor.getTo())) {
							nextVertices.remove(vertexOnHeap);
							vertexOnHeap.setWeight(length);
							nextVertices.add(vertexOnHeap);
							break;
						}
					}
				}
			}
		}

		// The destination is unreachable or absent.
		return new ArrayList<String>();
	}

	/**
	 * Replaces distances: an edge leaving stair_3 gets weight 4, and one leaving elevator_2 gets
	 * 100000.
	 */
	public void applyVerticalWeights() {
		Set<String> keys=adjacency.keySet();
		for (String key : keys) {
			if (key.contains("stair"))
				for (Edge e : adjacency.get(key))
					e.setWeight(stairWeight);
			else
				if (key.contains("elevator")||key.contains("escalator"))
					for (Edge e : adjacency.get(key))
						e.setWeight(elevatorWeight);
		}
	}

	/**
	 * Edges leaving elevator vertices get the low weight; escalator and stair edges get
	 * elevatorWeight.
	 */
	public void preferElevators() {
		applyWeights("escalator","elevator");
	}

	public void preferEscalators() {
		applyWeights("elevator","escalator");
	}

	// Edges of vertices matching the favored kind get the stair weight;
	// those matching the blocked kind or stairs get the elevator weight.
	private void applyWeights(String block, String favored) {
		Set<String> keys=adjacency.keySet();
		for (String key : keys) {
			if (key.contains(favored))
				for (Edge e : adjacency.get(key))
					e.setWeight(stairWeight);
			else
				if (key.contains(block)||key.contains("stair"))
					for (Edge e : adjacency.get(key))
						e.setWeight(elevatorWeight);
		}
	}

	/**
	 * Gives every stair, elevator and escalator edge the same low weight, so none of them is
	 * preferred.
	 */
	public void resetVerticalWeights() {
		Set<String> keys=adjacency.keySet();
		for (String key : keys) {
			if (key.contains("stair")||key.contains("elevator")||key.contains("escalator"))
				for (Edge e : adjacency.get(key))
					e.setWeight(stairWeight);
		}
	}
}
