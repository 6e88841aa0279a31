// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import java.util.LinkedHashMap;
import java.util.Map;

public class RouteLineManager {
    private final Map<String, RouteLineLayer> layers = new LinkedHashMap<>();
    private final RouteLineLayer defaultLayer = new RouteLineLayer("default", 10000);

    public RouteLineLayer getLayer() { return defaultLayer; }
    public RouteLineLayer getLayer(String layerId) { return layers.get(layerId); }
    public RouteLineLayer addLayer(String layerId) { return addLayer(layerId, 0); }
    public RouteLineLayer addLayer(String layerId, int zOrder) {
        RouteLineLayer layer = layers.get(layerId);
        if (layer == null) { layer = new RouteLineLayer(layerId, zOrder); layers.put(layerId, layer); }
        return layer;
    }
    public void remove(RouteLineLayer layer) { if (layer != null) layers.remove(layer.getLayerId()); }
}
