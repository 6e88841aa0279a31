// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget;

import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.mapwidget.component.GuiView;

/** A view pinned to a map position. */
public class InfoWindow {
    private final InfoWindowLayer layer;
    private final String id;
    private LatLng position;
    private GuiView body;
    private int zOrder;
    private boolean visible = true;

    InfoWindow(InfoWindowLayer layer, InfoWindowOptions options) {
        this.layer = layer; this.id = options.getId(); this.position = options.getPosition();
        this.body = options.getBody(); this.zOrder = options.getZOrder();
    }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public void moveTo(LatLng position) { this.position = position; }
    public GuiView getBody() { return body; }
    public void setZOrder(int zOrder) { this.zOrder = zOrder; }
    public int getZOrder() { return zOrder; }
    public boolean isShow() { return visible; }
    public void show() { visible = true; }
    public void hide() { visible = false; }
    public void remove() { layer.remove(this); }
}
