// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import java.util.Arrays;
import java.util.List;

/** The styles of a polygon, from the given zoom level on. */
public class PolygonStyles {
    private final int zoomLevel;
    private final List<PolygonStyle> styles;
    private PolygonStyles(int zoomLevel, List<PolygonStyle> styles) { this.zoomLevel = zoomLevel; this.styles = styles; }
    public static PolygonStyles from(PolygonStyle... styles) { return new PolygonStyles(0, Arrays.asList(styles)); }
    public static PolygonStyles from(int fillColor) { return from(PolygonStyle.from(fillColor)); }
    public static PolygonStyles from(int fillColor, float strokeWidth, int strokeColor) { return from(PolygonStyle.from(fillColor, strokeWidth, strokeColor)); }
    public static PolygonStyles from(int zoomLevel, int fillColor, float strokeWidth, int strokeColor) {
        return new PolygonStyles(zoomLevel, Arrays.asList(PolygonStyle.from(fillColor, strokeWidth, strokeColor)));
    }
    public List<PolygonStyle> getStyles() { return styles; }
}
