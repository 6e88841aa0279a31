// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** A plain x/y pair in a projected coordinate system (WCONG or WTM). */
public class PlainCoordinate {
    public final double x;
    public final double y;
    public PlainCoordinate(double x, double y) { this.x = x; this.y = y; }
    public double getX() { return x; }
    public double getY() { return y; }
}
