// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

import java.util.ArrayList;
import java.util.List;

/** A drawn route: its segments and whether it shows. */
public class RouteLine {
    private final RouteLineLayer layer;
    private final String routeId;
    private List<RouteLineSegment> segments;
    private boolean visible = true;
    private String tag;
    private long zOrder;

    RouteLine(RouteLineLayer layer, RouteLineOptions options) {
        this.layer = layer;
        this.routeId = options.getRouteId();
        this.segments = options.getSegments();
        this.tag = options.getTag();
        this.visible = options.isVisible();
        this.zOrder = options.getZOrder();
    }

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public String getId() { return routeId; }
    public List<RouteLineSegment> getSegments() { return segments; }
    public void changeSegments(List<RouteLineSegment> segments) { this.segments = new ArrayList<>(segments); }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void remove() { layer.remove(this); }
}
