/*
 * Takes the NavigationParam from the intent and fetches the indoor map for its map id. When the
 * answer arrives on the main-thread handler, it becomes a walking route to the param's parking
 * code. The loaded floors are merged into graph "0", and the route starts at a vertex whose name
 * contains "entrance". A fetch error shows the back end's text, and a missing graph, entrance or
 * path shows a fixed message.
 */
package com.selvevex.selvevex.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.jalrovan.tdmap.bean.MapData;
import com.jalrovan.tdmap.graph.NavGraph;
import com.jalrovan.tdmap.parser.MapJsonParser;
import com.navigation.core.model.param.NavigationParam;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.datatransfer.loader.ParkDataLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds the car indoors: the walking route from the car park's entrance to the car's space. */
public class ZTNavigationActivity extends Activity {
  public TextView routeText;
  /**
   * Set in onCreate before the fetch, so the handler can read it when the map arrives.
   */
  NavigationParam param;
  private final Handler mapHandler = new Handler(Looper.getMainLooper(), msg -> {
    routeText.setText(msg.arg1 == 1 ? showRoute((String) msg.obj) : (String) msg.obj);
    return true;
  });

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    routeText = new TextView(this);
    routeText.setPadding(32, 32, 32, 32);
    routeText.setText("加载中…");
    setContentView(routeText);
    // The activity must be started with this extra; without it getMapId throws.
    param = (NavigationParam) getIntent().getSerializableExtra("navigationParam");
    ParkDataLoader.server = getString(R.string.server_url);
    new ParkDataLoader().fetchIndoorMap(param.getMapId(), mapHandler);
  }

  private String showRoute(String map) {
    MapData data = MapJsonParser.loadMap(new MapData(), map);
    NavGraph graph = data.getGraphs().get("0");
    String entrance = null;
    if (data.getVertices().get("0") != null) {
      for (String vertex : data.getVertices().get("0").getPoints().keySet()) {
        // Later matches overwrite earlier ones, so the last entrance in key order is used.
        if (vertex.contains("entrance")) entrance = vertex;
      }
    }
    if (graph == null || entrance == null) return "未找到车位路线";
    // shortestPath lists the target first, leaves out the start and is empty when the target is
    // unreachable. For example, [B1_012, B1_008, B1_001] plus the entrance, reversed, reads
    // B1_entrance → B1_001 → B1_008 → B1_012.
    List<String> route = new ArrayList<>(graph.shortestPath(entrance, param.getCode()));
    if (route.isEmpty()) return "未找到车位路线";
    route.add(entrance);
    Collections.reverse(route);
    return "车牌 " + param.getPlateNum() + "\n路线：" + String.join(" → ", route);
  }
}
