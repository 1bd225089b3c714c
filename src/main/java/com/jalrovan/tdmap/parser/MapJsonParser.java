/*
 * Turns org.json data into the map's bean objects: buildings with their floors and bizzes, named
 * ids, biz spots, connectors and MapData. parseMapData builds three things for each floor key: a
 * path list, a map from vertex to point, and a NavGraph whose two-way edges are weighted by point
 * distance. loadMap and loadMapKeepWeights read a single flat map instead. They store its paths,
 * points and graph under key "0" in the maps that the given MapData already holds.
 */
package com.jalrovan.tdmap.parser;

import com.jalrovan.tdar.BizSpot;
import com.jalrovan.tdmap.bean.Biz;
import com.jalrovan.tdmap.bean.Building;
import com.jalrovan.tdmap.bean.Connector;
import com.jalrovan.tdmap.bean.Floor;
import com.jalrovan.tdmap.bean.MapData;
import com.jalrovan.tdmap.bean.NamedId;
import com.jalrovan.tdmap.bean.PathPair;
import com.jalrovan.tdmap.bean.TDPointF;
import com.jalrovan.tdmap.bean.VertexMap;
import com.jalrovan.tdmap.util.Log;
import com.jalrovan.tdmap.util.PointMath;
import com.jalrovan.tdmap.graph.Edge;
import com.jalrovan.tdmap.graph.NavGraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse JSON Objects for the application
 */

public class MapJsonParser {
	private static final String TAG = MapJsonParser.class.getSimpleName();
	
	/**
	 * Parse out a {@link Building} object from a JSONObject
	 * @param jsonObject
	 * @return
	 */
	public static Building parseBuilding(JSONObject jsonObject)  {
		// A missing floorList gives a building with no floors.
		Building building = new Building();		
		
		building.setBid(optStringOrEmpty(jsonObject, "bid"));
		
		JSONArray floorJSONArray = jsonObject.optJSONArray("floorList");
		
		if(floorJSONArray != null) {
			for(int i = 0; i < floorJSONArray.length(); i++) {
				building.addFloor(parseFloor(floorJSONArray.optJSONObject(i)));
			}
		}
		
		return building;
	}
	
	private static Floor parseFloor(JSONObject jsonObject) {
		Floor floor = new Floor();

		// Every biz on the floor is tagged with this number.
		String floorNum = optStringOrEmpty(jsonObject, "num");
		floor.setNum(floorNum);
		
		JSONArray bizJSONArray = jsonObject.optJSONArray("bizList");
		
		if(bizJSONArray != null) {

			int numBizes = bizJSONArray.length();
			for(int i = 0; i < numBizes; i++) {
				// An entry that is not an object reaches parseBiz as null, and all its fields then
				// come out empty through optStringOrEmpty.
				floor.addBiz(parseBiz(bizJSONArray.optJSONObject(i), floorNum));
			}
		}
		
		return floor;
	}

	/**
	 * Parse out a biz on a floor
	 * @param jsonObject
	 * @param floor
	 * @return
	 */
	
	public static Biz parseBiz(JSONObject jsonObject, String floor) {
		Biz biz = new Biz();
		
		biz.setArea(optStringOrEmpty(jsonObject, "area"));
		biz.setBizId(optStringOrEmpty(jsonObject, "bizId"));
		biz.setMapAreaId(optStringOrEmpty(jsonObject, "mapAreaId"));
		biz.setName(optStringOrEmpty(jsonObject, "name"));
		biz.setFloor(floor);
		
		return biz;
	}

    /**
     * Parses a typical JSONArray with keys 'name' and 'fid' into
     * a list of {@link NamedId} objects.
     * Assumes the root object is a JsonArray and children are JSONObjects
     * and there are no enclosing objects containing the array.
     *
     * @param arr
     * @return
     */
    public static List<NamedId> parseNamedIds(JSONArray arr) throws JSONException {
        // A missing fid or name becomes an empty string; an entry that is not an object makes
        // getJSONObject throw.
        List<NamedId> namedIds = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            JSONObject connJsonObject = arr.getJSONObject(i);

            String id = connJsonObject.optString("fid", "");
            String name = connJsonObject.optString("name", "");

            NamedId namedId = new NamedId(id, name);
            namedIds.add(namedId);
        }

        return namedIds;
    }

	/**
	 * Unlike parseBuilding, a missing floorList throws JSONException here.
	 */
	public static ArrayList<BizSpot> parseBizPoints(JSONObject tdnav) throws JSONException{
		ArrayList<BizSpot> parsed=new ArrayList<>();
		JSONArray flrs=tdnav.getJSONArray("floorList");
		for (int i=0;i<flrs.length();i++) {
			JSONObject jo=flrs.optJSONObject(i);
			// The floor number is read as an int and rendered as text, so a missing number gives
			// "0".
			String floor=""+jo.optInt("num");
			JSONArray bizs=jo.optJSONArray("bizList");
			if (bizs==null) continue;
			for (int b=0;b<bizs.length();b++) {
				JSONObject bj=bizs.optJSONObject(b);
				// Only bizzes with bizType 1 become spots; all others are skipped.
				if (bj.optInt("bizType")==1) {
					String pt=bj.optString("area");
					String id=""+bj.optInt("bizId");
					String nm=bj.optString("name");
					String node=bj.optString("mapAreaId");
					// area holds "x,y": for example, "12.5,40" gives x 12.5 and y 40.
					String[] coord=pt.split(",");
					double x=Double.parseDouble(coord[0]);
					double y=Double.parseDouble(coord[1]);
					BizSpot bs=new BizSpot(id,nm,x,y,floor,node);
					parsed.add(bs);
				}
				
			}
		}
		return parsed;
	}

	/**
	 * Parses a JSONArray of 'Connector' JSONObjects into a HashMap of
	 * {@link Connector}, keyed by {@link Connector} id.
	 * Assumes the root object is a JsonArray and children are JSONObjects
	 * and there are no enclosing objects containing the array.
	 *
	 * @param arr
	 * @return
	 * @throws JSONException
	 */
	public static HashMap<String, Connector> parseConnectors(JSONArray arr) throws JSONException {
		HashMap<String, Connector> connectorMap = new HashMap<>();

		for (int i = 0; i < arr.length(); i++) {
			// Each element must be a JSONObject, and conType, location and id must be strings, or
			// a ClassCastException is thrown.
			JSONObject connJsonObject = (JSONObject) arr.get(i);
			String location = (String) connJsonObject.get("location");
			String[] floats = location.split(",");

			// floorNum is joined with "", so either a number or a string is accepted.
			Connector conn = new Connector((String) connJsonObject.get("conType"),
					connJsonObject.get("floorNum") + "",
					new TDPointF(Float.parseFloat(floats[0]), Float.parseFloat(floats[1])),
					(String) connJsonObject.get("id"));

			// If an id repeats, the last connector with that id is kept.
			connectorMap.put((String) connJsonObject.get("id"), conn);
		}

		return connectorMap;
	}

	/**
	 * Expects a "floor" object keyed by floor. Each floor holds "path", an array of [one, two]
	 * vertex-id pairs, and "vex", which maps each vertex id to an [x, y] array read through
	 * getString and parseFloat.
	 */
	public static MapData parseMapData(JSONObject obj) throws JSONException {
		MapData mapData = new MapData();

		HashMap<String, PathPair[]> paths = new HashMap<>();
		HashMap<String, VertexMap> vertices = new HashMap<>();
		HashMap<String, NavGraph> graphs = new HashMap<>();

		JSONObject floorObj = obj.getJSONObject("floor");
		Iterator<String> floorIter = floorObj.keys();
		while(floorIter.hasNext()) {
			String floorKey = floorIter.next();
			JSONObject curFloor = (JSONObject) floorObj.get(floorKey);

			JSONArray pathsJson = curFloor.getJSONArray("path");
			PathPair[] floorPaths = new PathPair[pathsJson.length()];

			for(int i = 0; i<pathsJson.length(); i++) {
				JSONArray nextPath = (JSONArray)pathsJson.get(i);
				floorPaths[i] = new PathPair(nextPath.getString(0), nextPath.getString(1));
			}
			paths.put(floorKey, floorPaths);

			JSONObject vexObj = curFloor.getJSONObject("vex");
			Iterator<String> vexIter = vexObj.keys();
			VertexMap vertexMap = new VertexMap();
			HashMap<String, TDPointF> pointMap = new HashMap<>();
			while(vexIter.hasNext()) {
				String vertexKey = vexIter.next();
				JSONArray curVex = vexObj.getJSONArray(vertexKey);
				TDPointF point = new TDPointF(Float.parseFloat(curVex.getString(0)), Float.parseFloat(curVex.getString(1)));
				pointMap.put(vertexKey, point);
			}
			vertexMap.setPoints(pointMap);
			vertices.put(floorKey, vertexMap);

			NavGraph graph = new NavGraph();
			// Each pair becomes two edges of equal weight, one in each direction; if a pair
			// repeats, addEdge keeps only the last edge in each direction.
			for(int i = 0; i<floorPaths.length; i++) {
				PathPair pairs = floorPaths[i];
				// Points are looked up in this floor's vex only.
				float dis = PointMath.distance(pointMap.get(pairs.getOne()), pointMap.get(pairs.getTwo()));
				graph.addEdge(pairs.getOne(), new Edge(pairs.getTwo(), dis));
				graph.addEdge(pairs.getTwo(), new Edge(pairs.getOne(), dis));
			}
			// Every floor gets its own graph, so no edge here crosses between floors.
			graphs.put(floorKey, graph);
		}

		mapData.setPaths(paths);
		mapData.setVertices(vertices);
		mapData.setGraphs(graphs);

		return mapData;
	}
	
	/**
	 * Support method for getString that does not throw NPE
	 * @param jo
	 * @param key
	 * @return
	 */
	public static String optStringOrEmpty(JSONObject jo, String key)  {
		// The try covers a null jo, whose call throws NullPointerException, so the method returns
		// "" instead.
		String str = null;
		
		try {
			str = jo.optString(key);
		} catch (Exception e) {
			
		}

		return str == null ?  "" : str;
	}

	/**
	 * Reads "vex" as groups that map vertex id to [x, y], and "path" as groups of {one, two, dis}
	 * objects. Every group is merged into one point map and one graph. The results replace key "0"
	 * in the maps taken from mapData, so those maps must be non-null. Any exception is logged and
	 * mapData is returned; because the puts come after all parsing, a failure leaves key "0" as it
	 * was.
	 */
	public static MapData loadMap(MapData mapData, String data) {
		try {
			HashMap<String, PathPair[]> paths = mapData.getPaths();
			HashMap<String, VertexMap> vertices = mapData.getVertices();
			HashMap<String, NavGraph> graphs = mapData.getGraphs();

			JSONObject baseObject = new JSONObject(data);

			// parse vertices
			JSONObject vexObject = baseObject.getJSONObject("vex");
			Iterator<String> iter = vexObject.keys();
			// A vertex id that appears in two groups keeps the point from the later group.
			HashMap<String, TDPointF> pointMap = new HashMap<>();
			while (iter.hasNext()) {
				JSONObject floorVex = (JSONObject) vexObject.get(iter.next());
				Iterator<String> vexIter = floorVex.keys();
				while (vexIter.hasNext()) {
					String at = vexIter.next();
					JSONArray coords = (JSONArray) floorVex.get(at);
					pointMap.put(at, new TDPointF((float) coords.getDouble(0), (float) coords.getDouble(1)));
				}
			}

			// Compares every ordered pair of vertices, so the cost grows with the square of the
			// vertex count. Pairs less than 1.0 apart that share the prefix before the first "_"
			// are only logged, each pair twice, and the map is not changed.
			Set<String> keySet = pointMap.keySet();
			Iterator<String> x = keySet.iterator();

			while (x.hasNext()) {
				String name = x.next();
				TDPointF p = pointMap.get(name);
				Iterator<String> y = keySet.iterator();
				while (y.hasNext()) {
					String name2 = y.next();
					TDPointF p2 = pointMap.get(name2);
					float dis = PointMath.distance(p, p2);
					if (dis < 1.0 && !name.equals(name2)) {
						if (name.split("_")[0].equals(name2.split("_")[0])) {
							Log.log("mark", String.format("%s ---- %s", name, name2));
						}
					}
				}
			}

			// parse edges
			JSONObject pathObject = baseObject.getJSONObject("path");
			Iterator<String> pathIter = pathObject.keys();
			List<PathPair> pathPairs = new ArrayList<>();
			NavGraph graph = new NavGraph();
			while (pathIter.hasNext()) {
				JSONArray curArray = pathObject.getJSONArray(pathIter.next());
				for (int i = 0; i < curArray.length(); i++) {
					JSONObject curObject = curArray.getJSONObject(i);
					pathPairs.add(new PathPair(curObject.getString("one"), curObject.getString("two")));

					// A missing dis gives weight 0; the weight is taken from the data, not
					// computed from the points.
					Float dis = (float) curObject.optDouble("dis", 0);
					graph.addEdge(curObject.getString("one"), new Edge(curObject.getString("two"), dis));
					graph.addEdge(curObject.getString("two"), new Edge(curObject.getString("one"), dis));
				}
			}

			PathPair[] newPathArray = new PathPair[pathPairs.size()];
			for (int i = 0; i < pathPairs.size(); i++) {
				newPathArray[i] = pathPairs.get(i);
			}

			// All groups end up in one graph under the single key "0".
			vertices.put("0", new VertexMap(pointMap));
			paths.put("0", newPathArray);
			graphs.put("0", graph);

			mapData.setGraphs(graphs);
			mapData.setVertices(vertices);
			mapData.setPaths(paths);

		} catch(Exception e) {
			Log.log(TAG, e);
		}

		return mapData;
	}

	// Like loadMap, but the reverse edge of each path gets the elevator weight
	public static MapData loadMapKeepWeights(MapData mapData, String data) {
		try {
			HashMap<String, PathPair[]> paths = mapData.getPaths();
			HashMap<String, VertexMap> vertices = mapData.getVertices();
			HashMap<String, NavGraph> graphs = mapData.getGraphs();

			JSONObject baseObject = new JSONObject(data);

			// parse vertices
			JSONObject vexObject = baseObject.getJSONObject("vex");
			Iterator<String> iter = vexObject.keys();
			HashMap<String, TDPointF> pointMap = new HashMap<>();
			while (iter.hasNext()) {
				JSONObject floorVex = (JSONObject) vexObject.get(iter.next());
				Iterator<String> vexIter = floorVex.keys();
				while (vexIter.hasNext()) {
					String at = vexIter.next();
					JSONArray coords = (JSONArray) floorVex.get(at);
					pointMap.put(at, new TDPointF((float) coords.getDouble(0), (float) coords.getDouble(1)));
				}
			}

			Set<String> keySet = pointMap.keySet();
			Iterator<String> x = keySet.iterator();

			while (x.hasNext()) {
				String name = x.next();
				TDPointF p = pointMap.get(name);
				Iterator<String> y = keySet.iterator();
				while (y.hasNext()) {
					String name2 = y.next();
					TDPointF p2 = pointMap.get(name2);
					float dis = PointMath.distance(p, p2);
					if (dis < 1.0 && !name.equals(name2)) {
						if (name.split("_")[0].equals(name2.split("_")[0])) {
							Log.log("mark", String.format("%s ---- %s", name, name2));
						}
					}
				}
			}

			// parse edges
			JSONObject pathObject = baseObject.getJSONObject("path");
			Iterator<String> pathIter = pathObject.keys();
			List<PathPair> pathPairs = new ArrayList<>();
			NavGraph graph = new NavGraph();
			while (pathIter.hasNext()) {
				JSONArray curArray = pathObject.getJSONArray(pathIter.next());
				for (int i = 0; i < curArray.length(); i++) {
					JSONObject curObject = curArray.getJSONObject(i);
					pathPairs.add(new PathPair(curObject.getString("one"), curObject.getString("two")));

					Float dis = (float) curObject.optDouble("dis", 0);
					// Forward edges carry dis and can replace an earlier reverse edge. Reverse
					// edges carry elevatorWeight and are dropped where an edge already exists. For
					// example, with paths A→B and B→A both of dis 5, the first makes A:B 5 and B:A
					// 100000; the second replaces B:A with 5 and keeps A:B at 5. With only A→B,
					// the edge from B to A stays at 100000.
					graph.addEdgeUnlessBlocked(curObject.getString("one"), new Edge(curObject.getString("two"), dis));
					graph.addEdgeUnlessBlocked(curObject.getString("two"), new Edge(curObject.getString("one"), NavGraph.elevatorWeight));
				}
			}

			PathPair[] newPathArray = new PathPair[pathPairs.size()];
			for (int i = 0; i < pathPairs.size(); i++) {
				newPathArray[i] = pathPairs.get(i);
			}

			vertices.put("0", new VertexMap(pointMap));
			paths.put("0", newPathArray);
			graphs.put("0", graph);

			mapData.setGraphs(graphs);
			mapData.setVertices(vertices);
			mapData.setPaths(paths);

		} catch(Exception e) {
			Log.log(TAG, e);
		}

		return mapData;
	}
}
