/*
 * Controls the on-map current-location marker by forwarding each request, keyed by a marker id, to
 * native engine calls using the handle of the engine held by the map delegate. Every public
 * operation first checks that the engine is alive and throws a RuntimeException otherwise, so
 * calls made before initialization or after the engine dies fail loudly instead of reaching native
 * code. Map points are converted to WTM coordinates before crossing to native code. Image setters
 * register the image as an asset under its name before telling the engine to use that name.
 */
package com.kakao.vectormap.internal;

import android.util.Log;

import com.kakao.vectormap.MapPoint;
import com.kakao.vectormap.PlainCoordinate;

class CurrentLocationController implements ICurrentLocationDelegate, MapDestroyable {

    /**
     * Source of the engine handle and liveness check; it is read on every call rather than cached,
     * so each call uses the delegate's current engine.
     */
    private IMapInternalDelegate mapDelegate;

    public CurrentLocationController(IMapInternalDelegate mapDelegate) {
        this.mapDelegate = mapDelegate;
    }

    /**
     * Shared by show and hide; the show flag selects which, and x, y and usePosition describe the
     * position passed along with it.
     */
    native void setShowCurrentLocationMarker(long engine, String id, boolean show, double x, double y, boolean usePosition);
    native void setShowCurrentLocationMarkerDirection(long engine, String id, boolean show);
    native void setShowCurrentLocationMarkerWave(long engine, String id, boolean show);

    native void setCurrentLocationMarkerImage(long engine, String id, String path);
    native void setCurrentLocationMarkerDirectionImage(long engine, String id, String path);
    native void setCurrentLocationMarkerWaveMaxCount(long engine, String id, int count);
    native void setBackgroundMode(long engine, String id, boolean on);
    native void enableTrackingPosition(long engine, String id, boolean enable);

    native void enableTrackingDirection(long engine, String id, boolean enable);

    /**
     * Note the argument order: duration comes before animate here, while the public move takes
     * animate before duration.
     */
    native void moveCurrentLocationMarker(long engine, String id, double x, double y, double rotate, int duration, boolean animate);

    @Override
    public void onMapDestroy() {

    }

    @Override
    public void show(String id, MapPoint point) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // -1E07 marks an unset coordinate
        double x = -1E07;
        double y = -1E07;
        boolean usePosition = true;

        // usePosition is true only when no point is given; with a point, its WTM x and y replace
        // the sentinels and usePosition becomes false, so show(id, null) sends (-1E07, -1E07,
        // true).
        if (null != point) {
            PlainCoordinate pc = point.getWTMCoord();
            x = pc.x;
            y = pc.y;
            usePosition = false;
        }
        setShowCurrentLocationMarker(mapDelegate.getEngine().getHandle(), id, true, x, y, usePosition);
    }

    @Override
    public void hide(String id) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Hiding sends the unset sentinel coordinates with usePosition false, since no position
        // accompanies a hide.
        setShowCurrentLocationMarker(mapDelegate.getEngine().getHandle(), id, false, -1E07, -1E07, false);
    }

    @Override
    public void showDirection(String id, boolean show) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setShowCurrentLocationMarkerDirection(mapDelegate.getEngine().getHandle(), id, show);
    }

    @Override
    public void showWave(String id, boolean show) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setShowCurrentLocationMarkerWave(mapDelegate.getEngine().getHandle(), id, show);
    }

    @Override
    public void setMarkerImage(String id, String path, String imageName) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // The image is registered as an asset under imageName from the file path with resource id
        // 0, and only then is that name handed to the engine; an empty name skips both steps and
        // only logs.
        if (VectorUtils.isNotEmpty(imageName)) {
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), imageName, 0, path, null);
            setCurrentLocationMarkerImage(mapDelegate.getEngine().getHandle(), id, imageName);
        } else {
            Log.i("K3fAApi", "Invalid Resource.");
        }
    }

    @Override
    public void setMarkerImage(String id, int imageRes, String imageName) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        if (VectorUtils.isNotEmpty(imageName)) {
            // Same as the path overload, but the asset comes from the resource id with a null
            // path.
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), imageName, imageRes, null, null);
            setCurrentLocationMarkerImage(mapDelegate.getEngine().getHandle(), id, imageName);
        } else {
            Log.i("K3fAApi", "Invalid Resource.");
        }
    }

    @Override
    public void setDirectionImage(String id, String path, String imageName) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // The direction image follows the marker image pattern: asset registration from the path
        // first, then the engine is pointed at imageName.
        if (VectorUtils.isNotEmpty(imageName)) {
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), imageName, 0, path, null);
            setCurrentLocationMarkerDirectionImage(mapDelegate.getEngine().getHandle(), id, imageName);
        } else {
            Log.i("K3fAApi", "Invalid Resource.");
        }
    }

    @Override
    public void setDirectionImage(String id, int imageRes, String imageName) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        if (VectorUtils.isNotEmpty(imageName)) {
            // Resource-id variant of the direction image; an empty imageName registers nothing and
            // leaves the engine unchanged.
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), imageName, imageRes, null, null);
            setCurrentLocationMarkerDirectionImage(mapDelegate.getEngine().getHandle(), id, imageName);
        } else {
            Log.i("K3fAApi", "Invalid Resource.");
        }
    }

    @Override
    public void setWaveMaxCount(String id, int maxCount) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // maxCount is passed to native code as given; no range check happens here.
        setCurrentLocationMarkerWaveMaxCount(mapDelegate.getEngine().getHandle(), id, maxCount);
    }

    @Override
    public void setBackgroundMode(String id, boolean on) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // The call resolves to the native overload of the same name, selected by its extra long
        // engine argument.
        setBackgroundMode(mapDelegate.getEngine().getHandle(), id, on);
    }

    @Override
    public void enableTrackingPosition(String id, boolean on) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        enableTrackingPosition(mapDelegate.getEngine().getHandle(), id, on);
    }

    @Override
    public void enableTrackingDirection(String id, boolean on) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        enableTrackingDirection(mapDelegate.getEngine().getHandle(), id, on);
    }

    @Override
    public void move(String id, MapPoint point, double rotate, boolean animate, int duration) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        // A null point is rejected before conversion, unlike show, where null means no explicit
        // position.
        if (null == point) {
            throw new RuntimeException(StackTrace.getLog("MapPoint is invalid."));
        }
        PlainCoordinate pc = point.getWTMCoord();
        moveCurrentLocationMarker(mapDelegate.getEngine().getHandle(), id, pc.x, pc.y, rotate, duration, animate);
    }

}
