// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** The SDK's resources: the overlay names the map takes, kept as strings in the app's resources. */
public final class R {
    private R() {}

    public static final class string {
        private string() {}
        public static final int overlay_traffic_info = com.kakao.taxi.R.string.overlay_traffic_info;
        public static final int overlay_roadview_line = com.kakao.taxi.R.string.overlay_roadview_line;
        public static final int overlay_hill_shading = com.kakao.taxi.R.string.overlay_hill_shading;
        public static final int skyview = com.kakao.taxi.R.string.skyview;
        public static final int overlay_bicycle_road = com.kakao.taxi.R.string.overlay_bicycle_road;
    }
}
