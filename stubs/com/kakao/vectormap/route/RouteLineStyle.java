// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.route;

/** Width and colour of a route line, with an optional stroke or pattern. */
public class RouteLineStyle {
    private final float lineWidth;
    private final int lineColor;
    private final float strokeWidth;
    private final int strokeColor;
    private RouteLinePattern pattern;
    private int zoomLevel;

    private RouteLineStyle(float lineWidth, int lineColor, float strokeWidth, int strokeColor, RouteLinePattern pattern) {
        this.lineWidth = lineWidth; this.lineColor = lineColor;
        this.strokeWidth = strokeWidth; this.strokeColor = strokeColor; this.pattern = pattern;
    }

    public static RouteLineStyle from(float lineWidth, int lineColor) { return new RouteLineStyle(lineWidth, lineColor, 0f, 0, null); }
    public static RouteLineStyle from(float lineWidth, int lineColor, float strokeWidth, int strokeColor) {
        return new RouteLineStyle(lineWidth, lineColor, strokeWidth, strokeColor, null);
    }
    public static RouteLineStyle from(float lineWidth, int lineColor, RouteLinePattern pattern) {
        return new RouteLineStyle(lineWidth, lineColor, 0f, 0, pattern);
    }

    public void setPattern(RouteLinePattern pattern) { this.pattern = pattern; }
    public void setZoomLevel(int zoomLevel) { this.zoomLevel = zoomLevel; }
    public RouteLinePattern getPattern() { return pattern; }
    public float getLineWidth() { return lineWidth; }
    public int getLineColor() { return lineColor; }
}
