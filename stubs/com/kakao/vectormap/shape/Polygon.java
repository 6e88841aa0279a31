// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.LatLng;

public class Polygon {
    private final ShapeLayer layer;
    private final PolygonOptions options;
    private boolean visible;
    private PolygonStylesSet stylesSet;

    Polygon(ShapeLayer layer, PolygonOptions options) {
        this.layer = layer; this.options = options; this.visible = options.isVisible(); this.stylesSet = options.getStylesSet();
    }

    public String getId() { return options.getId(); }
    public Object getTag() { return options.getTag(); }
    private LatLng position;

    public void setPosition(LatLng position) { this.position = position; }
    public LatLng getPosition() {
        if (position != null) return position;
        if (options.getDotPoints() != null) return options.getDotPoints().getBasePoint();
        return options.getMapPoints().isEmpty() || options.getMapPoints().get(0).getPoints().isEmpty()
            ? null : options.getMapPoints().get(0).getPoints().get(0);
    }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public void changeStylesSet(PolygonStylesSet stylesSet) { this.stylesSet = stylesSet; }
    public void remove() { layer.remove(this); }
}
