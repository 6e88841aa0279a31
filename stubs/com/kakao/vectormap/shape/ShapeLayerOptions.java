// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

public class ShapeLayerOptions {
    private final String layerId;
    private int zOrder;
    private ShapeLayerOptions(String layerId) { this.layerId = layerId; }
    public static ShapeLayerOptions from(String layerId) { return new ShapeLayerOptions(layerId); }
    public static ShapeLayerOptions from(String layerId, int zOrder) { ShapeLayerOptions o = new ShapeLayerOptions(layerId); o.zOrder = zOrder; return o; }
    public String getLayerId() { return layerId; }
}
