/*
 * Forwards circle and polygon commands for a map layer to the native engine through the engine
 * handle, after each method other than onMapDestroy checks that the engine is alive and otherwise
 * throws a RuntimeException. Circles and polygons are built by the delegate's object factory,
 * which receives this controller, then added natively under the object's id. Later calls read the
 * object's current center, radius, colors or visibility and send them again. Map points are
 * converted to WTM plane coordinates before they reach native code, and no shapes are tracked in
 * Java, so hasCircle and hasPolygon ask the native side.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.Circle;
import com.kakao.vectormap.CircleOptions;
import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.PlainCoordinate;
import com.kakao.vectormap.Polygon;
import com.kakao.vectormap.PolygonOptions;

import java.util.List;

class ShapeController implements IShapeController, MapDestroyable {
    /**
     * Supplies the engine, for its liveness check and native handle, and the object factory used
     * to build circles and polygons.
     */
    private IMapInternalDelegate mapDelegate;

    ShapeController(IMapInternalDelegate mapDelegate)
    {
        this.mapDelegate = mapDelegate;
    }

    /**
     * Nothing to release, since this controller holds no shape state of its own.
     */
    public void onMapDestroy() { }

    public Circle addCircle(String layerId, CircleOptions circleOptions) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // The circle is built before the native add because the id, radius and colors sent below
        // are read from it, not from the options.
        Circle circle = this.mapDelegate.getObjectFactory().newCircle(this, layerId, circleOptions);
        // The center is converted to WTM and sent as separate x and y doubles.
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();

        this.addCircle(this.mapDelegate.getEngine().getHandle()
                , layerId, circle.getId(), circle.getRadius()
                , position.getX(), position.getY(), circle.getCircleColor()
                , circle.getStrokeWidth(), circle.getStrokeColor());

        return circle;
    }

    public boolean hasCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // The answer comes from the native side; the circle's id is the only key sent.
        return hasCircle(this.mapDelegate.getEngine().getHandle(), layerId, circle.getId());
    }

    public void moveCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        // Only radius and center are sent, so fill and stroke stay as they were.
        this.moveCircle(this.mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.getRadius(),
                position.getX(), position.getY());
    }

    public void updateCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        // Resends the full state, the same fields as addCircle, for an existing id.
        this.updateCircle(this.mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.getRadius(),
                position.getX(), position.getY(), circle.getCircleColor(), circle.getStrokeWidth(), circle.getStrokeColor());
    }

    public void updateCircleVisibility(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        PlainCoordinate position = circle.getCenterPosition().getWTMCoord();
        // Only the circle's visibility flag is sent for this id.
        this.updateCircleVisibility(this.mapDelegate.getEngine().getHandle(), layerId, circle.getId(), circle.isVisible());
    }

    public void removeCircle(String layerId, Circle circle) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Removal is by id; the Circle object itself is left untouched.
        this.removeCircle(this.mapDelegate.getEngine().getHandle(), layerId, circle.getId());
    }

    public void removeAllCircle(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Clears circles on the layer only; polygons are removed with removeAllPolygon.
        this.removeAllCircle(this.mapDelegate.getEngine().getHandle(), layerId);
    }

    public Polygon addPolygon(String layerId, PolygonOptions polygonOptions) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Each hole becomes one row of x and one row of y, each as long as that hole, so the
        // arrays are jagged; with no holes the outer arrays have length zero.
        List<List<MapPoint>> holes = polygonOptions.getHoles();
        int count = holes.size();
        double[][] xx = new double[count][];
        double[][] yy = new double[count][];

        for(int i = 0; i < count ; i++) {
            List<MapPoint> hole = holes.get(i);

            xx[i] = new double[hole.size()];
            yy[i] = new double[hole.size()];

            for(int j = 0; j < hole.size(); j++) {
                PlainCoordinate hp = hole.get(j).getWTMCoord();
                xx[i][j] = hp.getX();
                yy[i][j] = hp.getY();
            }
        }

        // The outline is a single ring, so it goes into flat x and y arrays of the same length.
        List<MapPoint> outline = polygonOptions.getOutline();
        double[] x = new double[outline.size()];
        double[] y = new double[outline.size()];
        for (int i = 0; i < outline.size(); i++ ){
            PlainCoordinate ps = outline.get(i).getWTMCoord();
            x[i] = ps.getX();
            y[i] = ps.getY();
        }

        // Geometry comes from the options, while the id, anchor position and colors come from the
        // polygon the factory builds.
        Polygon polygon = this.mapDelegate.getObjectFactory().newPolygon(this, layerId, polygonOptions);
        PlainCoordinate position = polygon.getPosition().getWTMCoord();

        this.addPolygon(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.getX(),
                 position.getY(), x, y, xx, yy, polygon.getBodyColor(),
                polygon.getStrokeWidth(), polygon.getStrokeColor());
        return polygon;
    }

    public void movePolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        PlainCoordinate position = polygon.getPosition().getWTMCoord();
        // Only the polygon's position is sent; outline and holes are not resent.
        this.movePolygon(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.getX(), position.getY());
    }

    public void updatePolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        PlainCoordinate position = polygon.getPosition().getWTMCoord();
        // Position and styling are resent, but outline and holes are not.
        this.updatePolygon(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), position.x, position.y,
                polygon.getBodyColor(), polygon.getStrokeWidth(), polygon.getStrokeColor());
    }

    public void updatePolygonVisibility(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Only the visibility flag is sent for this polygon's id.
        this.updatePolygonVisibility(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId(), polygon.isVisible());
    }

    public void removePolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Removal is by id only.
        this.removePolygon(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId());
    }

    public boolean hasPolygon(String layerId, Polygon polygon) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Like hasCircle, the answer comes from the native side.
        return hasPolygon(this.mapDelegate.getEngine().getHandle(), layerId, polygon.getId());
    }

    public void removeAllPolygon(String layerId) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Clears polygons on the layer only; circles are removed with removeAllCircle.
        this.removeAllPolygon(this.mapDelegate.getEngine().getHandle(), layerId);
    }

    public void setDimmedColor(String layerId, int color) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Sets the dim color on the native side; whether it shows is controlled separately by
        // setDimmedEnable.
        this.setDimmedColor(this.mapDelegate.getEngine().getHandle(), layerId, color);
    }

    public void setDimmedEnable(String layerId, boolean isVisible) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // Turns the dim effect on or off for the layer without changing its color.
        this.setDimmedEnable(this.mapDelegate.getEngine().getHandle(), layerId, isVisible);
    }

    public void setCoverPoi(String layerId, boolean cover) {
        if(!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // The boolean picks an effect name: true sends "sprite", false sends "poi".
        this.interruptEffectName(this.mapDelegate.getEngine().getHandle(), layerId, cover ? "sprite" : "poi");
    }

    /**
     * Shape ids cross to native code as strings, and the radius as an int.
     */
    native void addCircle(long handle, String layerId, String circleId, int radius, double x
            , double y, int circleColor, int strokeWidth, int strokeColor);

    native void moveCircle(long handle, String layerId, String circleId, int radius, double x, double y);

    native void removeCircle(long handle, String layerId, String circleId);

    native void updateCircle(long handle, String layerId, String circleId, int radius, double x
            , double y, int circleColor, int strokeWidth, int strokeColor);

    native void updateCircleVisibility(long handle, String layerId, String circleId, boolean visible);

    native void removeAllCircle(long handle, String layerId);

    native boolean hasCircle(long handle, String layerId, String circleId);

    /**
     * Holes travel as jagged arrays, one row per hole, next to the flat outline arrays.
     */
    native void addPolygon(long handle, String layerId, String polygonId, double x, double y
            , double[] outlineX, double[] outlineY, double[][] holesX, double[][] holesY, int bodyColor
            , int strokeWidth, int strokeColor);

    native void movePolygon(long handle, String layerId, String polygonId, double x, double y);

    native void updatePolygon(long handle, String layerId, String polygonId, double x, double y, int bodyColor, int strokeWidth, int strokeColor);

    native void updatePolygonVisibility(long handle, String layerId, String polygonId, boolean visible);

    native void removePolygon(long handle, String layerId, String polygonId);

    native boolean hasPolygon(long handle, String layerId, String polygonId);

    native void interruptEffectName(long handle, String layerId, String effectName);

    native void removeAllPolygon(long handle, String layerId);

    native void setDimmedColor(long handle, String layerId, int color);

    native void setDimmedEnable(long handle, String layerId, boolean enable);
}
