/*
 * Forwards movable-marker operations for a given layer to the native map engine. Each public
 * method first asks the delegate's engine whether it is alive and throws a RuntimeException if
 * not. Otherwise it fetches the engine handle and passes it, with the caller's arguments, to the
 * matching native overload. Operations that add or change marker visuals first register the symbol
 * and badge images as engine assets, so those assets exist before the native side receives the
 * option. The delegate is the only state kept, and the handle is read from it again on every call.
 */
package com.kakao.vectormap.internal;

import com.kakao.vectormap.BadgeData;
import com.kakao.vectormap.MovableMarkerOption;
import com.kakao.vectormap.MovableMarkerPositionData;

import java.util.ArrayList;

public class MovableMarkerController implements IMovableMarkerController {

    /**
     * Read on every call for both the liveness check and the handle, so the handle is never cached
     * here.
     */
    private IMapInternalDelegate mapDelegate;

    MovableMarkerController(IMapInternalDelegate delegate) {
        this.mapDelegate = delegate;
    }

    /**
     * Each native overload takes the engine handle first; the public overrides below resolve that
     * handle and forward their remaining arguments unchanged.
     */
    private native void clear(long handle, String layerId);
    native void addBadge(long handle, String layerId, String markerId, BadgeData badgeData);
    native void addMarker(long handle, String layerId, MovableMarkerOption markerOption);
    native void addMarkers(long handle, String layerId, ArrayList<MovableMarkerOption> markerOptions);
    native void clearAllBadge(long handle, String layerId, String markerId);
    native boolean hasBadge(long handle, String layerId, String markerId, String badgeId);
    native void removeBadge(long handle, String layerId, String markerId, String badgeId);
    native void removeMarker(long handle, String layerId, String markerId);
    native void setCurrentPositionMarker(long handle, String layerId, MovableMarkerOption option);
    native void setVisible(long handle, String layerId, boolean visible);
    native void updateMarker(long handle, String layerId, MovableMarkerOption option);
    native void updatePositions(long handle, String layerId, ArrayList<MovableMarkerPositionData> movableMarkerPositionDataArr, int durationMs);

    @Override
    public void addBadge(String layerId, String markerId, BadgeData badgeData) {
        // Every public method begins with this same check, so no native call and no asset
        // registration happens while the engine is not alive.
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Unlike RegisterMarkerResources, this registers the badge symbol without first checking
        // that its asset id is non-empty. The context is looked up from the engine handle.
        MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), badgeData.getSymbolAssetId(), badgeData.getSymbolResourceId(), "", badgeData.getSymbolBitmap());

        addBadge(mapDelegate.getEngine().getHandle(), layerId, markerId, badgeData);

    }

    @Override
    public void addMarker(String layerId, MovableMarkerOption markerOption) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Registration comes before the native add, so the marker's symbol and badge assets are
        // already registered when the engine receives the option.
        RegisterMarkerResources(markerOption);

        addMarker(mapDelegate.getEngine().getHandle(), layerId, markerOption);
    }

    @Override
    public void addMarkers(String layerId, ArrayList<MovableMarkerOption> markerOptions) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Resources for every option are registered first, and then the whole list goes to the
        // engine in one native call. If a registration throws partway through, the native add is
        // never reached and no marker is added.
        for (int i = 0; i < markerOptions.size(); i++) {
            MovableMarkerOption markerOption = markerOptions.get(i);
            RegisterMarkerResources(markerOption);
        }

        addMarkers(mapDelegate.getEngine().getHandle(), layerId, markerOptions);
    }

    @Override
    public void clear(String layerId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Clearing happens only on the native side; this class holds no marker list of its own.
        clear(mapDelegate.getEngine().getHandle(), layerId);
    }

    @Override
    public void clearAllBadge(String layerId, String markerId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        
        clearAllBadge(mapDelegate.getEngine().getHandle(), layerId, markerId);
    }

    @Override
    public Boolean hasBadge(String layerId, String markerId, String badgId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // The native boolean is autoboxed to the Boolean return type of the interface.
        return hasBadge(mapDelegate.getEngine().getHandle(), layerId, markerId, badgId);
    }

    @Override
    public void removeBadge(String layerId, String markerId, String badgeId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeBadge(mapDelegate.getEngine().getHandle(), layerId, markerId, badgeId);
    }

    @Override
    public void removeMarker(String layerId, String markerId) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        removeMarker(mapDelegate.getEngine().getHandle(), layerId, markerId);
    }

    @Override
    public void setCurrentPositionMarker(String layerId, MovableMarkerOption option) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // The current-position marker goes through the same resource registration as a normal add.
        RegisterMarkerResources(option);

        setCurrentPositionMarker(mapDelegate.getEngine().getHandle(), layerId, option);
    }

    @Override
    public void setVisible(String layerId, boolean visible) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        setVisible(mapDelegate.getEngine().getHandle(), layerId, visible);
    }

    @Override
    public void updateMarker(String layerId, MovableMarkerOption markerOption) {
        if (!mapDelegate.getEngine().isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // An update registers resources again, so any symbol or badge in the new option is
        // registered before the engine applies it.
        RegisterMarkerResources(markerOption);

        updateMarker(mapDelegate.getEngine().getHandle(), layerId, markerOption);
    }

    @Override
    public void updatePositions(String layerId, ArrayList<MovableMarkerPositionData> positionDataArr, int durationMs) {
        if(!mapDelegate.getEngine().isAlive()){
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }

        // Only position data is sent, so no assets are registered here. durationMs is passed
        // through unchanged.
        updatePositions(mapDelegate.getEngine().getHandle(), layerId, positionDataArr, durationMs);

    }

    /**
     * Registers the marker's own symbol first and then each badge's symbol in index order. Any
     * entry whose asset id fails VectorUtils.isNotEmpty is skipped. Each asset is added under its
     * asset id, together with its resource id, its bitmap and an empty string argument. Example:
     * an option with a symbol and two badges, one of them with an empty asset id, makes two
     * addToAsset calls.
     */
    private void RegisterMarkerResources(MovableMarkerOption markerOption){
        if (VectorUtils.isNotEmpty(markerOption.getSymbolAssetId())) {
            MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), markerOption.getSymbolAssetId(), markerOption.getSymbolResourceId(), "", markerOption.getSymbolBitmap());
        }

        for (int x = 0; x < markerOption.getBadgeCount(); x++) {
            BadgeData badgeData = markerOption.getBadgeAt(x);

            if (VectorUtils.isNotEmpty(badgeData.getSymbolAssetId())) {
                MapEngineController.addToAsset(MapLifeCycleManager.get().getContext(mapDelegate.getEngine().getHandle()), badgeData.getSymbolAssetId(), badgeData.getSymbolResourceId(), "", badgeData.getSymbolBitmap());
            }
        }
    }
}
