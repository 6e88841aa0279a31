// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public final class MapViewInfo {
    private final String appName;
    private final String mapStyle;
    private MapViewInfo(String appName, String mapStyle) { this.appName = appName; this.mapStyle = mapStyle; }
    public static MapViewInfo from(String appName) { return new MapViewInfo(appName, "map"); }
    public static MapViewInfo from(String appName, String mapStyle) { return new MapViewInfo(appName, mapStyle); }
    public String getAppName() { return appName; }
    public String getMapStyle() { return mapStyle; }
}
