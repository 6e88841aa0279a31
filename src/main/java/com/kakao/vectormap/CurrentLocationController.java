/*
 * Forwards current-location marker commands for a given location id to the native map engine,
 * passing the engine handle taken from the shared mediator. Every public operation first checks
 * that the mediator reports the map as initialized and throws a RuntimeException otherwise, so
 * callers must wait for initialization before using it. Map points are converted to WTM
 * coordinates before they cross into native code. The image setters first register the image as an
 * asset through the mediator and pass the resulting asset id instead of the raw resource.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import android.util.Log;

class CurrentLocationController implements ICurrentLocationDelegate, MapDestroyable {

    /**
     * Supplies the initialization flag, the native engine handle and asset registration used by
     * every call; the handle is read again on each call rather than kept in a field here.
     */
    private IMediator mediator;

    public CurrentLocationController(IMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public void show(String locationId, MapPoint point) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // -1e7 is passed when no position is given
        double x = -1e7;
        double y = -1e7;
        // With a null point the sentinel stays, so the native side gets the sentinel for both
        // axes; otherwise the WTM x and y go into the native parameters named lat and lng.
        if(point != null) {
            PlainCoordinate coord = point.getWTMCoord();
            x = coord.getX();
            y = coord.getY();
        }
        setShowCurrentLocationMarker(mediator.getAppEngineHandle(), locationId, true, x, y);
    }

    @Override
    public void hide(String locationId) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // Hiding reuses the sentinel coordinates; only the visible flag differs from a show called
        // without a point.
        setShowCurrentLocationMarker(mediator.getAppEngineHandle(), locationId, false, -1e7, -1e7);
    }

    @Override
    public void showDirection(String locationId, boolean isVisible) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        setShowCurrentLocationMarkerDirection(mediator.getAppEngineHandle(), locationId, isVisible);
    }

    @Override
    public void showWave(String locationId, boolean isVisible) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        setShowCurrentLocationMarkerWave(mediator.getAppEngineHandle(), locationId, isVisible);
    }

    @Override
    public void setWaveMaxCount(String locationId, int maxCount) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // maxCount is passed through unchecked, so zero or negative values reach native code
        // exactly as given.
        setCurrentLocationMarkerWaveMaxCount(mediator.getAppEngineHandle(), locationId, maxCount);
    }

    @Override
    public void enableTrackingPosition(String locationId, boolean enabled) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // Resolves to the native overload because the extra long handle argument gives it a
        // distinct signature; this is not a recursive call.
        enableTrackingPosition(mediator.getAppEngineHandle(), locationId, enabled);
    }

    @Override
    public void enableTrackingDirection(String locationId, boolean enabled) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        enableTrackingDirection(mediator.getAppEngineHandle(), locationId, enabled);
    }

    @Override
    public void setMarkerImage(String locationId, int resource) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // Registers the drawable resource id as an asset; the native setter runs only when the
        // mediator returns a non-empty asset id, otherwise the call logs "Invalid Resource." and
        // makes no native call.
        String resource_id = mediator.addToAsset(new AssetOptions().setSource(resource));
        if(Strings.isNotEmpty(resource_id)) {
            setCurrentLocationMarkerImage(mediator.getAppEngineHandle(), locationId, resource_id);
        } else {
            Log.i("VectorMap", "Invalid Resource.");
        }
    }

    @Override
    public void setMarkerImage(String locationId, String resource) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // Same flow as the int overload with a string source; a failed registration is only
        // logged, unlike the uninitialized case, which throws.
        String resource_id = mediator.addToAsset(new AssetOptions().setSource(resource));
        if(Strings.isNotEmpty(resource_id)) {
            setCurrentLocationMarkerImage(mediator.getAppEngineHandle(), locationId, resource_id);
        } else {
            Log.i("VectorMap", "Invalid Resource.");
        }
    }

    @Override
    public void setDirectionImage(String locationId, int resource) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        // Same asset-registration path as the marker image, but the id goes to the direction-image
        // native setter.
        String resource_id = mediator.addToAsset(new AssetOptions().setSource(resource));
        if(Strings.isNotEmpty(resource_id)) {
            setCurrentLocationMarkerDirectionImage(mediator.getAppEngineHandle(), locationId, resource_id);
        } else {
            Log.i("VectorMap", "Invalid Resource.");
        }
    }

    @Override
    public void setDirectionImage(String locationId, String resource) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }

        String resource_id = mediator.addToAsset(new AssetOptions().setSource(resource));
        if(Strings.isNotEmpty(resource_id)) {
            setCurrentLocationMarkerDirectionImage(mediator.getAppEngineHandle(), locationId, resource_id);
        } else {
            Log.i("VectorMap", "Invalid Resource.");
        }
    }

    @Override
    public void move(String locationId, MapPoint point, double angle, boolean animated, int duration) {
        if(!mediator.isInitialized()) {
            throw new RuntimeException(StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required."));
        }
        // A null point makes the whole move a no-op with no log and no exception, so angle,
        // duration and animated are dropped too; move(id, null, 90, true, 300) does nothing.
        if(point != null) {
            PlainCoordinate coord = point.getWTMCoord();
            // The Java method takes animated before duration while the native method takes
            // duration before animation, so the two are swapped in this call.
            moveCurrentLocationMarker(mediator.getAppEngineHandle(),
                    locationId, coord.getX(), coord.getY(), angle, duration, animated);
        }
    }

    @Override
    public void onMapDestroy() {

    }

    /**
     * Native entry points; each takes the engine handle first and the location id that selects
     * which marker to change.
     */
    native void setShowCurrentLocationMarker(long appEngineHandle, String currentLocationId, boolean visible, double lat, double lng);
    native void setShowCurrentLocationMarkerDirection(long appEngineHandle, String currentLocationId, boolean visible);
    native void setShowCurrentLocationMarkerWave(long appEngineHandle, String currentLocationId, boolean visible);
    native void setCurrentLocationMarkerWaveMaxCount(long appEngineHandle, String currentLocationId, int count);
    native void enableTrackingPosition(long appEngineHandle, String currentLocationId, boolean enabled);
    native void enableTrackingDirection(long appEngineHandle, String currentLocationId, boolean enabled);
    native void setCurrentLocationMarkerImage(long appEngineHandle, String currentLocationId, String filepath);
    native void setCurrentLocationMarkerDirectionImage(long appEngineHandle, String currentLocationId, String filepath);

    native void moveCurrentLocationMarker(long appEngineHandle, String currentLocationId, double lat, double lng, double angle, int duration, boolean animation);
}
