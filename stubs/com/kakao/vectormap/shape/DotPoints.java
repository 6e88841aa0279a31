// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap.shape;

import android.graphics.PointF;
import com.kakao.vectormap.LatLng;
import java.util.ArrayList;
import java.util.List;

/** A shape given in metres around a base point: a circle, a rectangle or points, with an optional hole. */
public class DotPoints {
    private final LatLng basePoint;
    private final float radius, width, height;
    private final List<PointF> points = new ArrayList<>();
    private float holeRadius, holeWidth, holeHeight;
    private final List<PointF> holePoints = new ArrayList<>();

    private DotPoints(LatLng basePoint, float radius, float width, float height) {
        this.basePoint = basePoint; this.radius = radius; this.width = width; this.height = height;
    }

    public static DotPoints fromCircle(LatLng center, float radius) { return new DotPoints(center, radius, 0f, 0f); }
    public static DotPoints fromRectangle(LatLng start, float width, float height) { return new DotPoints(start, 0f, width, height); }
    /** Points given as offsets in metres from the base point. */
    public static DotPoints fromPoints(LatLng start, List<PointF> points) {
        DotPoints dotPoints = new DotPoints(start, 0f, 0f, 0f);
        dotPoints.points.addAll(points);
        return dotPoints;
    }

    /** Cuts a circular hole of the given radius around the base point; replaces any earlier hole. */
    public DotPoints setHoleCircle(float radius) { clearHole(); holeRadius = radius; return this; }
    /** Cuts a hole given as offsets in metres from the base point; replaces any earlier hole. */
    public DotPoints setHolePoints(List<PointF> points) { clearHole(); holePoints.addAll(points); return this; }
    /** Cuts a rectangular hole of the given size at the base point; replaces any earlier hole. */
    public DotPoints setHoleRectangle(float width, float height) { clearHole(); holeWidth = width; holeHeight = height; return this; }

    private void clearHole() { holeRadius = 0f; holeWidth = 0f; holeHeight = 0f; holePoints.clear(); }

    public LatLng getBasePoint() { return basePoint; }
    public LatLng getBasePosition() { return basePoint; }
    public float getRadius() { return radius; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public List<PointF> getPoints() { return points; }
    public float getHoleRadius() { return holeRadius; }
    public float getHoleWidth() { return holeWidth; }
    public float getHoleHeight() { return holeHeight; }
    public List<PointF> getHolePoints() { return holePoints; }
}
