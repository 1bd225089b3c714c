/*
 * Checks the map parser and NavGraph against JSON written with single quotes. It covers building
 * and business-point parsing, per-floor map data, floor merging in loadMap, weight handling and
 * shortest paths. MAP holds two floors: floor 1 joins a to three connectors, and floor 2 joins
 * each connector to b, plus an extra edge from b back to escalator1 with weight 5. Most tests load
 * it through load into merged graph "0".
 */
package com.jalrovan.tdmap;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.jalrovan.tdar.BizSpot;
import com.jalrovan.tdmap.bean.*;
import com.jalrovan.tdmap.graph.*;
import com.jalrovan.tdmap.parser.MapJsonParser;
import java.util.List;
import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapLibraryTest {
	static final String MAP = "{'vex':{'1':{'a':[0,0],'stair1':[1,0],'elevator1':[2,0],'escalator1':[3,0]},'2':{'b':[0,9]}},"
		+ "'path':{'1':[{'one':'a','two':'stair1','dis':3},{'one':'a','two':'elevator1','dis':1},{'one':'a','two':'escalator1','dis':2}],"
		+ "'2':[{'one':'stair1','two':'b','dis':1},{'one':'elevator1','two':'b','dis':1},{'one':'escalator1','two':'b','dis':1},{'one':'b','two':'escalator1','dis':5}]}}";

	/**
	 * Returns the weight of the edge between the two vertices, or -1 when there is no such edge.
	 */
	static float w(NavGraph g, String from, String to) {
		for (Edge e : g.getAdjacency().get(from))
			if (e.getTo().equals(to)) return e.getWeight();
		return -1;
	}

	static NavGraph load() {
		return MapJsonParser.loadMap(new MapData(), MAP).getGraphs().get("0");
	}

	@Test
	public void parsesBuildingAndBizPoints() throws Exception {
		// The second biz lacks most fields and the second floor lacks num. The third floor is
		// empty and must parse without error.
		JSONObject bld = new JSONObject("{'floorList':[{'num':'03','bizList':[{'bizType':1,'bizId':'7','name':'Cafe','area':'12.5,40','mapAreaId':'m7'},"
			+ "{'bizType':2,'area':'1,1'}]},{'bizList':[{'bizType':1,'area':'0,0'}]},{}]}");
		List<Floor> fs = MapJsonParser.parseBuilding(bld).getFloors();
		assertEquals(2, fs.get(0).getBizs().size());
		assertEquals("03", fs.get(0).getBizs().get(1).getFloor());
		// A floor without num gives its bizs an empty floor string.
		assertEquals("", fs.get(1).getBizs().get(0).getFloor());
		List<BizSpot> s = MapJsonParser.parseBizPoints(bld);
		// Two of the three entries become spots, the Cafe first. Its floor string "03" becomes 3,
		// and area "12.5,40" splits into x 12.5 and y 40.0.
		assertEquals(2, s.size());
		BizSpot c = s.get(0);
		assertEquals("7 Cafe 3 m7 12.5 40.0", c.id + " " + c.name + " " + c.floor + " " + c.node + " " + c.x + " " + c.y);
	}

	@Test
	public void parsesNamedIdsAndConnectors() throws Exception {
		List<NamedId> ids = MapJsonParser.parseNamedIds(new JSONArray("[{'fid':'f1','name':'Hall'},{'name':'Lobby'}]"));
		assertEquals("f1 Hall", ids.get(0).id + " " + ids.get(0).name);
		// A missing fid becomes an empty id.
		assertEquals("", ids.get(1).id);
		Connector c = MapJsonParser.parseConnectors(new JSONArray("[{'id':'s1','conType':'stair','floorNum':2,'location':'3.5,4'}]")).get("s1");
		assertEquals("2 3.5 4.0", c.floorNum + " " + c.point.x + " " + c.point.y);
	}

	@Test
	public void parsesMapDataPerFloor() throws Exception {
		MapData md = MapJsonParser.parseMapData(new JSONObject("{'floor':{'1':{'path':[['a','b']],'vex':{'a':['0','0'],'b':['3','4']}},"
			+ "'2':{'path':[['x','y']],'vex':{'x':['0','0'],'y':['0','2']}}}}"));
		NavGraph g = md.getGraphs().get("1");
		// Edge weight is the straight-line distance: (0,0) to (3,4) gives 5, in both directions.
		assertEquals(5, w(g, "a", "b"), 1e-6);
		assertEquals(5, w(g, "b", "a"), 1e-6);
		assertEquals(2, w(md.getGraphs().get("2"), "y", "x"), 1e-6);
		assertEquals(1, md.getPaths().get("1").length);
	}

	@Test
	public void loadMapMergesFloorsAndSurvivesBadJson() {
		MapData md = MapJsonParser.loadMap(new MapData(), MAP);
		// Both floors merge into graph "0", with five vertices and all seven paths.
		assertEquals(5, md.getVertices().get("0").getPoints().size());
		assertEquals(7, md.getPaths().get("0").length);
		NavGraph g = md.getGraphs().get("0");
		assertEquals(3, w(g, "a", "stair1"), 0);
		// loadMap gives the reverse edge the same weight.
		assertEquals(3, w(g, "stair1", "a"), 0);
		MapData bad = new MapData();
		// Broken JSON returns the same MapData, still empty, without throwing.
		assertSame(bad, MapJsonParser.loadMap(bad, "{'vex':"));
		assertTrue(bad.getGraphs().isEmpty());
	}

	@Test
	public void keepWeightsGivesReverseEdgesElevatorWeight() {
		NavGraph g = MapJsonParser.loadMapKeepWeights(new MapData(), MAP).getGraphs().get("0");
		assertEquals(3, w(g, "a", "stair1"), 0);
		// With kept weights, an unlisted reverse edge gets elevatorWeight, while the listed edge
		// from b to escalator1 keeps its 5.
		assertEquals(NavGraph.elevatorWeight, w(g, "stair1", "a"), 0);
		assertEquals(1, w(g, "escalator1", "b"), 0);
		assertEquals(5, w(g, "b", "escalator1"), 0);
	}

	@Test
	public void addEdgeKeepsLastEdgePerTarget() {
		NavGraph g = new NavGraph();
		g.addEdge("a", new Edge("b", 1));
		g.addEdge("a", new Edge("c", 2));
		g.addEdge("a", new Edge("b", 9));
		List<Edge> es = g.getAdjacency().get("a");
		// Re-adding a→b drops the old edge and appends the new one, so the order is c, then b with
		// weight 9.
		assertEquals("c b9.0", es.get(0).getTo() + " " + es.get(1).getTo() + es.get(1).getWeight());
	}

	@Test
	public void copyIsDeep() throws Exception {
		NavGraph g = load(), c = (NavGraph) g.copy();
		c.applyVerticalWeights();
		// The vertical weights change only the copy; the original's edge stays 1.
		assertEquals(4, w(c, "stair1", "b"), 0);
		assertEquals(1, w(g, "stair1", "b"), 0);
	}

	@Test
	public void shortestPathIsCheapestAndBackwards() {
		// Costs are 1+1=2 via the elevator, 2+1=3 via the escalator and 3+1=4 via the stairs. The
		// path lists the target first and leaves out the start.
		assertEquals(asList("b", "elevator1"), load().shortestPath("a", "b"));
		// An unreachable target gives an empty list.
		assertEquals(asList(), load().shortestPath("a", "nowhere"));
	}

	@Test
	public void verticalWeightsSteerRoute() {
		NavGraph g = load();
		g.applyVerticalWeights();
		// Each call re-weights the connector edges and switches the route. Reset restores the
		// original weights, where the elevator is cheapest again.
		assertEquals(asList("b", "stair1"), g.shortestPath("a", "b"));
		g.preferEscalators();
		assertEquals(asList("b", "escalator1"), g.shortestPath("a", "b"));
		g.preferElevators();
		assertEquals(asList("b", "elevator1"), g.shortestPath("a", "b"));
		g.resetVerticalWeights();
		assertEquals(asList("b", "elevator1"), g.shortestPath("a", "b"));
	}
}
