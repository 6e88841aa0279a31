// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget;

public class MapWidgetManager {
    private final InfoWindowLayer infoWindowLayer = new InfoWindowLayer();
    public InfoWindowLayer getInfoWindowLayer() { return infoWindowLayer; }
}
