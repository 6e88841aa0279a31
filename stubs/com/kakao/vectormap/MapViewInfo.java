// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public final class MapViewInfo {
    private final String appName;
    private MapViewInfo(String appName) { this.appName = appName; }
    public static MapViewInfo from(String appName) { return new MapViewInfo(appName); }
    public String getAppName() { return appName; }
}
