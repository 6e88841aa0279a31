// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.graphics.Rect;

/**
 * Settings of one view the engine creates (map, road view, store view): name, config, start point,
 * rectangle. The options classes (KakaoMapOptions, StoreViewOptions, ...) extend it.
 */
public abstract class MapConfig {
    /** Kinds of view, with the engine's type codes. */
    public enum ConfigType {
        Map(0), RoadView(1), StoreView(2);

        private final int value;

        ConfigType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static ConfigType getEnum(int value) {
            for (ConfigType t : values()) {
                if (t.value == value) return t;
            }
            return Map;
        }
    }

    /** Counter used by generateViewId; reset when the engine stops. */
    public static int id = 0;

    /** Default start point (Seoul city hall, WGS84). */
    public static final MapPoint InitialPoint = MapPoint.newMapPointByLatLng(37.566535, 126.977969);

    public final Rect viewRect = new Rect();
    public ConfigType type;
    public MapPoint mapPoint;
    public String configName;
    public String viewName;
    public String mapUrl;

    public static synchronized String generateViewId(String prefix) {
        id++;
        return prefix + "_" + id;
    }

    public abstract String getConfigName();

    public abstract MapPoint getInitialPoint();

    public abstract String getMapUrl();

    public abstract RenderingView getRenderingView();

    public abstract String getTag();

    public abstract int getType();

    public abstract String getViewName();

    public int getZoomLevel() {
        return 0;
    }

    public boolean isDev() {
        return false;
    }

    public boolean isVisible() {
        return true;
    }

    public Rect getViewRect() {
        return viewRect;
    }

    public Rect getViewport() {
        return viewRect;
    }

    public void createViewport(int left, int top, int right, int bottom) {
        viewRect.set(left, top, right, bottom);
        type = ConfigType.getEnum(getType());
        mapPoint = getInitialPoint();
        configName = getConfigName();
        viewName = getViewName();
        mapUrl = getMapUrl();
    }
}
