// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import java.util.ArrayList;
import java.util.List;

public class RouteLineLayer {
    private final String layerId;
    private final int zOrder;
    private final List<RouteLine> routeLines = new ArrayList<>();

    RouteLineLayer(String layerId, int zOrder) { this.layerId = layerId; this.zOrder = zOrder; }

    public String getLayerId() { return layerId; }
    public RouteLine addRouteLine(RouteLineOptions options) {
        RouteLine line = new RouteLine(this, options);
        routeLines.add(line);
        return line;
    }
    public List<RouteLine> getAllRouteLines() { return new ArrayList<>(routeLines); }
    public void remove(RouteLine routeLine) { routeLines.remove(routeLine); }
    public void removeAll() { routeLines.clear(); }
}
