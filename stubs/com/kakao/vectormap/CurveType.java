// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

/** How a route line segment bends between its points. */
public enum CurveType {
    None(0), LeftCurve(1), RightCurve(2);

    private final int value;

    CurveType(int value) { this.value = value; }

    public int getValue() { return value; }
}
