/*
 * Forwards circle and polygon operations for a dimmed-screen layer to the native map engine, keyed
 * by layer id and shape id. Each public method first checks through the shared delegate that the
 * engine is alive, then converts Java shape objects into primitive arguments (WTM x/y doubles,
 * colors, stroke widths) and calls the matching native method with the engine handle. Shapes are
 * created by the delegate's object factory before their values are sent, so the native side
 * receives the factory-built object's id and properties. Polygon outlines and holes are flattened
 * into parallel x and y arrays only when a polygon is added.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Circle;
import com.kakao.vectormap.CircleOptions;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.PlainCoordinate;
import com.kakao.vectormap.Polygon;
import com.kakao.vectormap.PolygonOptions;

import java.util.List;

public class DimScreenShapeController implements IShapeController, MapDestroyable {
    /**
     * Read on every call for the engine (liveness and native handle) and the object factory;
     * assigned only in the constructor.
     */
    private IMapInternalDelegate mapDelegate;

    DimScreenShapeController(IMapInternalDelegate delegate) {
        mapDelegate = delegate;
    }

    @Override
    public boolean hasCircle(String LayerId, Circle circle) {
        // The engine counts as alive only when it is started and also resumed or paused, so calls
        // made after start but before the first resume throw here as well, before any handle
        // reaches native code.
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Only the circle's id is sent; the native side decides presence from layer id and shape
        // id alone.
        return hasCircle(mapDelegate.getEngine().getHandle(), LayerId, circle.getId());
    }
    native boolean hasCircle(long handle, String LayerId, String id);

    @Override
    public boolean hasPolygon(String LayerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        return hasPolygon(mapDelegate.getEngine().getHandle(), LayerId, polygon.getId());
    }
    native boolean hasPolygon(long handle, String LayerId, String id);

    @Override
    public Circle addCircle(String layerId, CircleOptions options) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // The Circle is built from the options first, so the id, radius, colors and stroke passed
        // to native code come from that object, not directly from the options.
        Circle circle = mapDelegate.getObjectFactory().newCircle(this, layerId, options);
        // The center is converted to WTM plane coordinates and handed to the engine as two
        // separate doubles.
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        addCircle(mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.getRadius(),
                position.getX(), position.getY(), circle.getCircleColor(),
                circle.getStrokeWidth(), circle.getStrokeColor());
        return circle;
    }
    native void addCircle(long handle, String layerId, String id, int radius, double x, double y,
                          int circleColor, int strokeWidth, int strokeColor);

    @Override
    public Polygon addPolygon(String layerId, PolygonOptions options) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        List<List<MapPoint>> holes = options.getHoles();

        // Each hole becomes one row of jagged x and y arrays: two holes of 3 and 4 points give
        // rows of length 3 and 4 in both holeX and holeY. An empty hole list gives arrays with
        // zero rows rather than null.
        double[][] holeX = new double[holes.size()][];
        double[][] holeY = new double[holes.size()][];
        for (int i = 0; i < holes.size(); i++) {
            List<MapPoint> hole = holes.get(i);
            holeX[i] = new double[hole.size()];
            holeY[i] = new double[hole.size()];

            for (int j = 0; j < hole.size(); j++) {
                PlainCoordinate coord = hole.get(j).getWTMCoord();
                holeX[i][j] = coord.getX();
                holeY[i][j] = coord.getY();
            }
        }
        // Outline points go into parallel arrays, where index i of outlineX pairs with index i of
        // outlineY.
        List<MapPoint> outline = options.getOutline();
        double[] outlineX = new double[outline.size()];
        double[] outlineY = new double[outline.size()];
        for (int i = 0; i < outline.size(); i++) {
            PlainCoordinate coord = outline.get(i).getWTMCoord();
            outlineX[i] = coord.getX();
            outlineY[i] = coord.getY();
        }

        // Geometry is taken from the options, while the id, position, body color and stroke come
        // from the factory-built Polygon, which is created only after the arrays are filled.
        Polygon polygon = mapDelegate.getObjectFactory().newPolygon(this, layerId, options);
        PlainCoordinate position = polygon.getPosition().getWTMCoord();
        // The polygon's position is sent as its own pair of coordinates in addition to the outline
        // and hole arrays.
        addPolygon(mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.getX(), position.getY(),
                outlineX, outlineY, holeX, holeY,
                polygon.getBodyColor(), polygon.getStrokeWidth(), polygon.getStrokeColor());
        return polygon;
    }
    native void addPolygon(long handle, String layerId, String id, double x, double y,
                           double[] outlineX, double[] outlineY,double[][] holeX, double[][] holeY,
                           int bodyColor, int strokeWidth, int strokeColor);

    native void movePolygon(long handle, String layerId, String id, double x, double y);
    @Override
    public void movePolygon(String layerId, Polygon polygon){
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Only the new position is sent; outline and holes stay as they were first added.
        PlainCoordinate position = polygon.getPosition().getWTMCoord();
        movePolygon(mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.getX(), position.getY());
    }

    native void moveCircle(long handle, String layerId, String id, int radius, double x, double y);
    @Override
    public void moveCircle(String layerId, Circle circle)
    {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        // The radius is passed alongside the new center, so a move also carries the circle's
        // current radius.
        moveCircle(mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.getRadius(), position.getX(), position.getY());
    }

    native void updatePolygon(long handle, String layerId, String id, double x, double y,
                              int bodyColor, int strokeWidth, int strokeColor);
    @Override
    public void updatePolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Sends position and style only; the outline and holes are not resent, so shape geometry
        // on the native side is still the one given to addPolygon.
        PlainCoordinate position = polygon.getPosition().getWTMCoord();
        updatePolygon(mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.getX(), position.getY(),
                polygon.getBodyColor(), polygon.getStrokeWidth(), polygon.getStrokeColor());
    }

    native void updatePolygonVisibility(long handle, String layerId, String id, boolean visibility);
    @Override
    public void updatePolygonVisibility(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // The visibility value is read from the polygon at call time.
        updatePolygonVisibility(mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), polygon.isVisible());
    }

    native void updateCircle(long handle, String layerId, String id, int radius, double x, double y,
                             int circleColor, int strokeWidth, int strokeColor);
    @Override
    public void updateCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        updateCircle(mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.getRadius(), position.getX(), position.getY(),
                circle.getCircleColor(), circle.getStrokeWidth(), circle.getStrokeColor());
    }

    native void updateCircleVisibility(long handle, String layerId, String id, boolean visibility);
    @Override
    public void updateCircleVisibility(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        circle.getCenterPosition().getWTMCoord();
        // Only the id and isVisible() value reach the engine.
        updateCircleVisibility(mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.isVisible());
    }

    native void removeCircle(long handle, String layerId, String id);
    @Override
    public void removeCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Removes a single circle by id; removeAllCircle below clears every circle of the layer
        // instead.
        removeCircle(mapDelegate.getEngine().getHandle(), layerId, circle.getId());
    }

    native void removeAllCircle(long handle, String layerId);
    @Override
    public void removeAllCircle(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        removeAllCircle(mapDelegate.getEngine().getHandle(), layerId);
    }

    native void removePolygon(long handle, String layerId, String id);
    @Override
    public void removePolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Removes one polygon by id, whereas removeAllPolygon drops every polygon in the layer.
        removePolygon(mapDelegate.getEngine().getHandle(), layerId, polygon.getId());
    }

    native void removeAllPolygon(long handle, String layerId);
    @Override
    public void removeAllPolygon(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        removeAllPolygon(mapDelegate.getEngine().getHandle(), layerId);
    }

    native void setDimmedEnable(long handle, String layerId, boolean enable);
    @Override
    public void setDimmedEnable(String layerId, boolean enable) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // Dimming is switched per layer; the color set through setDimmedColor is a separate call.
        setDimmedEnable(mapDelegate.getEngine().getHandle(), layerId, enable);
    }

    native void setDimmedColor(long handle, String layerId, int color);
    @Override
    public void setDimmedColor(String layerId, int color) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        setDimmedColor(mapDelegate.getEngine().getHandle(), layerId, color);
    }

    native void interruptEffectName(long handle, String layerId, String effectName);
    @Override
    public void setCoverPoi(String layerId, boolean coverPoi) {
        if(!mapDelegate.getEngine().isAlive()) throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        // The flag is mapped to an effect name: true sends "sprite" and false sends "poi" to
        // interruptEffectName.
        interruptEffectName(mapDelegate.getEngine().getHandle(), layerId, coverPoi ? "sprite" : "poi");
    }

	@Override
	public void onMapDestroy(){}
}
