// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

/** A line drawn on a shape layer (kept as state). */
public class Polyline {
    private final ShapeLayer layer;
    private final PolylineOptions options;
    private boolean visible = true;

    Polyline(ShapeLayer layer, PolylineOptions options) { this.layer = layer; this.options = options; }

    public String getId() { return options.getId(); }
    public PolylineStylesSet getStylesSet() { return options.getStylesSet(); }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void remove() { layer.remove(this); }
}
