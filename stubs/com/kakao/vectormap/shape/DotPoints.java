// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import com.kakao.vectormap.LatLng;

/** A shape given in metres around a base point: a circle or a rectangle. */
public class DotPoints {
    private final LatLng basePoint;
    private final float radius, width, height;

    private DotPoints(LatLng basePoint, float radius, float width, float height) {
        this.basePoint = basePoint; this.radius = radius; this.width = width; this.height = height;
    }

    public static DotPoints fromCircle(LatLng center, float radius) { return new DotPoints(center, radius, 0f, 0f); }
    public static DotPoints fromRectangle(LatLng start, float width, float height) { return new DotPoints(start, 0f, width, height); }

    public LatLng getBasePoint() { return basePoint; }
    public float getRadius() { return radius; }
}
