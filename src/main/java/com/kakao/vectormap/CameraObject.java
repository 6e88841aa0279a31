/*
 * Describes one camera change as an ICameraObject. Each static factory fills either a centre
 * point, a bounds pair or a single value, and stamps an integer type that tells which fields
 * apply: 0 or 1 or 2 for a position, 3 zoom to, 4 zoom in, 5 zoom out, 6 rotate, 7 tilt, 8 fit
 * bounds. Fields a request does not use hold null, NaN or a zoom of -1.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.ICameraObject;

final class CameraObject implements ICameraObject {
    public final MapPoint mapPoint;
    public final int zoomLevel;
    public final int padding;
    public final MapPoint minPoint;
    public final MapPoint maxPoint;
    public final double tilt;
    public final double rotation;
    public final int type;

    /**
     * Point form: the bounds are null and padding is 0.
     */
    CameraObject(MapPoint centerPoint, int zoomLevel, double tilt, double rotation, int type) {
        this.mapPoint = centerPoint;
        this.minPoint = null;
        this.maxPoint = null;
        this.zoomLevel = zoomLevel;
        this.padding = 0;
        this.tilt = tilt;
        this.rotation = rotation;
        this.type = type;
    }

    /**
     * Bounds form: the centre is null, and tilt and rotation are NaN.
     */
    CameraObject(MapPoint topLeft, MapPoint bottomRight, int padding, int zoomLevel, int type) {
        this.mapPoint = null;
        this.minPoint = topLeft;
        this.maxPoint = bottomRight;
        this.zoomLevel = zoomLevel;
        this.padding = padding;
        this.tilt = Double.NaN;
        this.rotation = Double.NaN;
        this.type = type;
    }

    static CameraObject fitMapPoints(MapPoint[] points, int padding, int zoomLevel) {
        // Exactly two points are passed through in the order given, with no sorting into min and
        // max. Any other count is reduced to the bounding box of the points' WTM coordinates. An
        // empty array throws at points[0].
        if (points.length == 2) {
            return new CameraObject(points[0], points[1], padding, zoomLevel, 8);
        }

        MapPoint point = points[0];
        PlainCoordinate coordinate = point.getWTMCoord();

        double minX = coordinate.x;
        double maxX = minX;
        double minY = coordinate.y;
        double maxY = minY;

        // For example, points at WTM (10,5), (3,8) and (7,2) give a min of (3,2) and a max of
        // (10,8).
        for (int i = 1; i < points.length; i++) {
            coordinate = points[i].getWTMCoord();
            double x = coordinate.x;
            double y = coordinate.y;
            minX = Math.min(x, minX);
            minY = Math.min(y, minY);
            maxX = Math.max(x, maxX);
            maxY = Math.max(y, maxY);
        }

        return new CameraObject(MapPoint.newMapPointByWTMCoord(minX, minY), MapPoint.newMapPointByWTMCoord(maxX, maxY), padding, zoomLevel, 8);
    }

    static CameraObject newCameraPosition(MapPoint centerPoint, int zoomLevel, double tilt, double rotation) {
        // If both angles are NaN, this is a plain centre-and-zoom move, type 0. Otherwise it is
        // type 1 when a centre is given, or type 2 when the centre is null.
        if (Double.isNaN(tilt) && Double.isNaN(rotation)) {
            return new CameraObject(centerPoint, zoomLevel, Double.NaN, Double.NaN, 0);
        } else {
            int type = centerPoint == null ? 2 : 1;
            return new CameraObject(centerPoint, zoomLevel, tilt, rotation, type);
        }
    }

    static CameraObject newCenterPoint(MapPoint centerPoint, int zoomLevel) {
        return new CameraObject(centerPoint, zoomLevel, Double.NaN, Double.NaN, 0);
    }

    /**
     * Zoom -1 and a NaN tilt fill the fields a rotate request does not use; tilt, zoomIn and
     * zoomOut use the same placeholders.
     */
    static CameraObject rotate(double rotation) {
        return new CameraObject(null, -1, Double.NaN, rotation, 6);
    }

    static CameraObject tilt(double tilt) {
        return new CameraObject(null, -1, tilt, Double.NaN, 7);
    }

    static CameraObject zoomIn() {
        return new CameraObject(null, -1, Double.NaN, Double.NaN, 4);
    }

    static CameraObject zoomOut() {
        return new CameraObject(null, -1, Double.NaN, Double.NaN, 5);
    }

    static CameraObject zoomTo(int zoomLevel) {
        return new CameraObject(null, zoomLevel, Double.NaN, Double.NaN, 3);
    }

    @Override
    public MapPoint getMapPoint() {
        return this.mapPoint;
    }

    @Override
    public MapPoint getMaxPoint() {
        return this.maxPoint;
    }

    @Override
    public MapPoint getMinPoint() {
        return this.minPoint;
    }

    @Override
    public int getPadding() {
        return this.padding;
    }

    @Override
    public double getRotation() {
        return this.rotation;
    }

    @Override
    public double getTilt() {
        return this.tilt;
    }

    @Override
    public int getType() {
        return this.type;
    }

    @Override
    public int getZoomLevel() {
        return this.zoomLevel;
    }
}
