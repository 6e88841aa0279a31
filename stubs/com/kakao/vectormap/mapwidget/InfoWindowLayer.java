// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget;

import java.util.ArrayList;
import java.util.List;

public class InfoWindowLayer {
    private final List<InfoWindow> infoWindows = new ArrayList<>();

    public InfoWindow addInfoWindow(InfoWindowOptions options) {
        InfoWindow window = new InfoWindow(this, options);
        infoWindows.add(window);
        return window;
    }
    public List<InfoWindow> getAllInfoWindows() { return new ArrayList<>(infoWindows); }
    public void remove(InfoWindow infoWindow) { infoWindows.remove(infoWindow); }
    public void removeAll() { infoWindows.clear(); }
}
