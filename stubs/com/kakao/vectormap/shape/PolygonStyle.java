// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

public class PolygonStyle {
    private final int fillColor;
    private final float strokeWidth;
    private final int strokeColor;
    private PolygonStyle(int fillColor, float strokeWidth, int strokeColor) { this.fillColor = fillColor; this.strokeWidth = strokeWidth; this.strokeColor = strokeColor; }
    public static PolygonStyle from(int fillColor) { return new PolygonStyle(fillColor, 0f, 0); }
    public static PolygonStyle from(int fillColor, float strokeWidth, int strokeColor) { return new PolygonStyle(fillColor, strokeWidth, strokeColor); }
    public int getFillColor() { return fillColor; }
}
