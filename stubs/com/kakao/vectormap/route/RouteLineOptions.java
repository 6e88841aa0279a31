// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import com.kakao.vectormap.utils.MapUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RouteLineOptions {
    private final String routeId;
    private final List<RouteLineSegment> segments;
    private long zOrder;
    private String tag;
    private boolean visible = true;

    private RouteLineOptions(String routeId, List<RouteLineSegment> segments) { this.routeId = routeId; this.segments = new ArrayList<>(segments); }

    public static RouteLineOptions from(RouteLineSegment... segments) { return from(Arrays.asList(segments)); }
    public static RouteLineOptions from(List<RouteLineSegment> segments) { return new RouteLineOptions("route_" + MapUtils.getUniqueId(), segments); }
    public static RouteLineOptions from(String routeId, List<RouteLineSegment> segments) { return new RouteLineOptions(routeId, segments); }

    public RouteLineOptions setZOrder(long zOrder) { this.zOrder = zOrder; return this; }
    public RouteLineOptions setZOrder(int zOrder) { return setZOrder((long) zOrder); }
    public RouteLineOptions setTag(String tag) { this.tag = tag; return this; }
    public RouteLineOptions setVisible(boolean visible) { this.visible = visible; return this; }
    public String getTag() { return tag; }
    public boolean isVisible() { return visible; }
    public long getZOrder() { return zOrder; }
    public String getRouteId() { return routeId; }
    public List<RouteLineSegment> getSegments() { return segments; }
}
