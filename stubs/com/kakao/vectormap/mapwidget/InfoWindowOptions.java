// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.mapwidget;

import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.mapwidget.component.GuiView;
import com.kakao.vectormap.utils.MapUtils;

public class InfoWindowOptions {
    private final String id;
    private final LatLng position;
    private GuiView body;
    private float bodyOffsetX, bodyOffsetY;
    private int zOrder;

    private InfoWindowOptions(String id, LatLng position) { this.id = id; this.position = position; }

    public static InfoWindowOptions from(LatLng position) { return new InfoWindowOptions("info_window_" + MapUtils.getUniqueId(), position); }
    public static InfoWindowOptions from(String id, LatLng position) { return new InfoWindowOptions(id, position); }

    public InfoWindowOptions setBody(GuiView body) { this.body = body; return this; }
    /**
     * The offset is stored but never read, so windows in this stub are not shifted, unlike the
     * SDK, which offsets the body.
     */
    public InfoWindowOptions setBodyOffset(float x, float y) { bodyOffsetX = x; bodyOffsetY = y; return this; }
    public InfoWindowOptions setZOrder(int zOrder) { this.zOrder = zOrder; return this; }

    public String getId() { return id; }
    public LatLng getPosition() { return position; }
    public GuiView getBody() { return body; }
    public int getZOrder() { return zOrder; }
}
