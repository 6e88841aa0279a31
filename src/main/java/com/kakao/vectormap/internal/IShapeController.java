/*
 * Declares shape operations per gui id. Circles and polygons get the same set: an add that builds
 * the shape from options and returns it, and has, remove, move, update and visibility-update calls
 * that take that shape object back, plus a remove-all. Three further calls set cover-poi
 * visibility and the dimming enable flag and value.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Circle;
import com.kakao.vectormap.CircleOptions;
import com.kakao.vectormap.Polygon;
import com.kakao.vectormap.PolygonOptions;

public interface IShapeController {
    boolean hasCircle(String guiId, Circle circle);

    Circle addCircle(String guiId, CircleOptions circleOptions);

    void removeCircle(String guiId, Circle circle);

    void removeAllCircle(String guiId);

    void moveCircle(String guiId, Circle circle);

    void updateCircle(String guiId, Circle circle);

    void updateCircleVisibility(String guiId, Circle circle);

    boolean hasPolygon(String guiId, Polygon polygon);

    Polygon addPolygon(String guiId, PolygonOptions polygonOptions);

    void removePolygon(String guiId, Polygon polygon);

    void removeAllPolygon(String guiId);

    void movePolygon(String guiId, Polygon polygon);

    void updatePolygon(String guiId, Polygon polygon);

    void updatePolygonVisibility(String guiId, Polygon polygon);

    void setCoverPoi(String guiId, boolean visible);

    void setDimmedEnable(String guiId, boolean enable);

    void setDimmedColor(String guiId, int alpha);
}
