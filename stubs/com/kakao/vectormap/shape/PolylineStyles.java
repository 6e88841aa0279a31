// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

/** A line's width and colour. */
public class PolylineStyles {
    private final float strokeWidth;
    private final int strokeColor;
    private PolylineStyles(float strokeWidth, int strokeColor) { this.strokeWidth = strokeWidth; this.strokeColor = strokeColor; }
    public static PolylineStyles from(float strokeWidth, int strokeColor) { return new PolylineStyles(strokeWidth, strokeColor); }
    public float getStrokeWidth() { return strokeWidth; }
    public int getStrokeColor() { return strokeColor; }
}
