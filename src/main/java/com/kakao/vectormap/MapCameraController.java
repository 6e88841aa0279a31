/*
 * Routes camera commands and queries for named views into the native engine. Each public method
 * reads the engine handle from the shared IMediator and calls the package-private native overload
 * of the same name. It puts that handle first and passes the remaining arguments in the order
 * received. No camera state is kept in Java. The handle is fetched on every call rather than
 * cached, so each call uses whatever handle the mediator holds at that moment.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;

class MapCameraController implements IMapCameraController, MapDestroyable {
    /**
     * The source of the engine handle. It is assigned once in the constructor and read on every
     * public call, so a null mediator would cause a NullPointerException on the first camera call.
     */
    private IMediator mediator;

    /**
     * Stores the mediator as given and reads no handle, so a controller can be built before the
     * mediator has been given a handle.
     */
    public MapCameraController(IMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onMapDestroy() {
    }

    @Override
    public void zoomIn(String viewName, boolean hasCenter, boolean immediate, int seconds) {
        // Forwards hasCenter, immediate and seconds unchanged, as zoomOut and setZoomLevel also
        // do.
        zoomIn(mediator.getAppEngineHandle(), viewName, hasCenter, immediate, seconds);
    }

    @Override
    public void zoomOut(String viewName, boolean hasCenter, boolean immediate, int seconds) {
        zoomOut(mediator.getAppEngineHandle(), viewName, hasCenter, immediate, seconds);
    }

    @Override
    public void setZoomLevel(String viewName, int zoomLevel, boolean hasCenter, boolean immediate, int seconds) {
        setZoomLevel(mediator.getAppEngineHandle(), viewName, zoomLevel, hasCenter, immediate, seconds);
    }

    @Override
    public int getZoomLevel(String viewName) {
        // Returns the engine's value as is, with no clamping in Java.
        // MapEngineController.getMinZoomLevel and getMaxZoomLevel report the bounds.
        return getZoomLevel(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setRotation(String viewName, double rotation, boolean immediate, boolean animated, int seconds) {
        setRotation(mediator.getAppEngineHandle(), viewName, rotation, immediate, animated, seconds);
    }

    @Override
    public double getRotationAngle(String viewName) {
        return getRotationAngle(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void setTilting(String viewName, double tilt, boolean immediate, boolean animated, int seconds) {
        setTilting(mediator.getAppEngineHandle(), viewName, tilt, immediate, animated, seconds);
    }

    @Override
    public double getTiltAngle(String viewName) {
        return getTiltAngle(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public CameraPosition getCameraPosition(String viewName) {
        // The native method is declared to return Object, so the cast happens here. A null passes
        // through the cast, while an object of any other type would throw ClassCastException.
        return (CameraPosition) getCameraPosition(mediator.getAppEngineHandle(), viewName);
    }

    @Override
    public void newCameraPosition(String viewName, double cameraX, double cameraY, int zoomLevel, boolean applyRotation, double rotation, boolean applyTilt, double tilt, boolean applyLocation, boolean applyZoomLevel, boolean applyTilting, int seconds) {
        // Nothing is filtered in Java: all twelve values reach the engine, including those whose
        // apply flag is false.
        newCameraPosition(mediator.getAppEngineHandle(), viewName, cameraX, cameraY, zoomLevel, applyRotation, rotation, applyTilt, tilt, applyLocation, applyZoomLevel, applyTilting, seconds);
    }

    @Override
    public void fitMapPoints(String viewName, double x1, double y1, double x2, double y2, int minZoomLevel, int maxZoomLevel, boolean hasCenter, boolean immediate, boolean animated, int seconds) {
        // The ten values after viewName reach the native call in exactly the order they arrive.
        fitMapPoints(mediator.getAppEngineHandle(), viewName, x1, y1, x2, y2, minZoomLevel, maxZoomLevel, hasCenter, immediate, animated, seconds);
    }

    @Override
    public void newCameraAngle(String viewName, boolean applyTilt, double tilt, boolean applyRotation, double rotation, boolean keepCenter, boolean animated, int seconds) {
        newCameraAngle(mediator.getAppEngineHandle(), viewName, applyTilt, tilt, applyRotation, rotation, keepCenter, animated, seconds);
    }

    @Override
    public void newCenterPoint(String viewName, double x, double y, int zoomLevel, boolean renew, boolean applyZoomLevel, boolean final0, int seconds) {
        newCenterPoint(mediator.getAppEngineHandle(), viewName, x, y, zoomLevel, renew, applyZoomLevel, final0, seconds);
    }

    @Override
    public void setVirtualViewport(String viewName, int left, int top, int right, int bottom) {
        setVirtualViewport(mediator.getAppEngineHandle(), viewName, left, top, right, bottom);
    }

    @Override
    public void setEnableCameraAnimation(String viewName, boolean enable) {
        setEnableCameraAnimation(mediator.getAppEngineHandle(), viewName, enable);
    }

    @Override
    public MapPoint getMapPoint(String viewName, int x, int y) {
        // The native signature already returns MapPoint, so no cast is needed, unlike in
        // getCameraPosition.
        return getMapPoint(mediator.getAppEngineHandle(), viewName, x, y);
    }

    @Override
    public boolean canShowMapPoints(String viewName, double minX, double minY, double maxX, double maxY, int marginPx) {
        // Returns the engine's boolean unchanged.
        return canShowMapPoints(mediator.getAppEngineHandle(), viewName, minX, minY, maxX, maxY, marginPx);
    }

    /**
     * The native counterpart of getCameraPosition. Because it is typed as Object, callers must
     * cast the result.
     */
    native Object getCameraPosition(long nativeEngine, String viewName);

    /**
     * Each native method here takes the engine handle first, then the view name, then the same
     * arguments as its public wrapper. Being package-private, they can be called from anywhere in
     * com.kakao.vectormap with any handle, without going through the mediator.
     */
    native void newCameraPosition(long handle, String viewName, double cameraX, double cameraY, int zoomLevel, boolean applyRotation, double rotation, boolean applyTilt, double tilt, boolean applyLocation, boolean applyZoomLevel, boolean applyTilting, int seconds);

    native void fitMapPoints(long handle, String viewName, double x1, double y1, double x2, double y2, int minZoomLevel, int maxZoomLevel, boolean hasCenter, boolean immediate, boolean animated, int seconds);

    native void newCameraAngle(long handle, String viewName, boolean applyTilt, double tilt, boolean applyRotation, double rotation, boolean keepCenter, boolean animated, int seconds);

    native void newCenterPoint(long handle, String viewName, double x, double y, int zoomLevel, boolean renew, boolean applyZoomLevel, boolean final0, int seconds);

    native void setVirtualViewport(long handle, String viewName, int left, int top, int right, int bottom);

    native void setEnableCameraAnimation(long handle, String viewName, boolean enable);

    native MapPoint getMapPoint(long handle, String viewName, int x, int y);

    native boolean canShowMapPoints(long handle, String viewName, double minX, double minY, double maxX, double maxY, int marginPx);

    /**
     * The zoom natives take no animated flag, so immediate and seconds are their only timing
     * inputs. setRotation and setTilting, by contrast, take both immediate and animated.
     */
    native void zoomIn(long handle, String viewName, boolean hasCenter, boolean immediate, int seconds);

    native void zoomOut(long handle, String viewName, boolean hasCenter, boolean immediate, int seconds);

    native void setZoomLevel(long handle, String viewName, int zoomLevel, boolean hasCenter, boolean immediate, int seconds);

    native int getZoomLevel(long handle, String viewName);

    native void setRotation(long handle, String viewName, double rotation, boolean immediate, boolean animated, int seconds);

    native double getRotationAngle(long handle, String viewName);

    native void setTilting(long handle, String viewName, double tilt, boolean immediate, boolean animated, int seconds);

    native double getTiltAngle(long handle, String viewName);
}
