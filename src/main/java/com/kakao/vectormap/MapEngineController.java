/*
 * Exposes engine functions as native methods. Most are static and take the engine handle and a
 * view name, so callers must supply the handle themselves. The POI type conversions and the asset
 * calls take neither a handle nor a view name. getVisible, resizeSubView and setVisible are
 * instance methods, so calling them needs a MapEngineController instance, such as the one
 * IMediator.getMapEngineController returns.
 */
package com.kakao.vectormap;

import android.graphics.Bitmap;

class MapEngineController {
    /**
     * getPOIType turns a POI type string into an int code, and getPredefinedPoiTypeString turns an
     * int code back into a string.
     */
    static native int getPOIType(String poiType);

    static native String getPredefinedPoiTypeString(int type);

    static native float getBuildingScale(long handle, String viewName);

    static native void setDataSaveMode(long handle, String viewName, boolean enabled);

    static native boolean isDataSaveMode(long handle, String viewName);

    static native void setMapGestureEnable(long handle, String viewName, int gesture, boolean isEnabled);

    static native void setPanoramaGestureEnable(long handle, String viewName, int gesture, boolean isEnabled);

    static native void setPOILayerEnable(long handle, String viewName, String layerId, boolean isEnabled);

    /**
     * Layers are passed as an int array, so a MapLayer varargs list from
     * IKakaoMapDelegate.setMapLayerEnable must be converted to int codes first.
     */
    static native void setMapLayerEnable(long handle, String viewName, int[] mapLayers, boolean isEnabled);

    static native void setSkyViewMode(long handle, String viewName, boolean isEnabled);

    static native void setShowScaleBar(long handle, String viewName, boolean showScaleBar);

    static native void setScaleBarPosition(long handle, String viewName, float offsetX, float offsetY);

    /**
     * Adding an asset reports success as a boolean, and hasResourceAtNativeAsset lets a caller
     * check a path before adding to it.
     */
    static native boolean addByteArrayToNativeAsset(String path, byte[] data);

    static native boolean hasResourceAtNativeAsset(String path);

    static native boolean addBitmapToNativeAsset(String path, Bitmap bitmap);

    static native void requestStoreViewWithPanoID(long handle, String viewName, String panoID);

    static native int getMaxZoomLevel(long handle, String viewName);

    static native int getMinZoomLevel(long handle, String viewName);

    /**
     * Fixed-center behaviour uses a pair of separate enable and disable calls, each taking gesture
     * codes as an int array.
     */
    static native void enableFixedCenterPoint(long handle, String viewName, int[] gestureTypes);

    static native void disableFixedCenterPoint(long handle, String viewName, int[] gestureTypes);

    static native void moveToStoreView(long handle, String viewName, int panoID);

    static native void requestRoadView(long handle, String viewName, String panoID, String backPanoID, double x, double y, int type, RoadViewRequest.MarkerPosition[] markerPositions, RoadViewRequest.LookAtPosition lookAtPoint, boolean fixAngle);

    static native void moveToRoadView(long handle, String viewName, String panoID, int type);

    static native void bindToRoadView(long handle, String viewName, String panoID);

    static native void refresh(long handle, String viewName);

    static native boolean isFocused(long handle, String viewName);

    static native void setBuildingScale(long handle, String viewName, float buildingScale);

    native boolean getVisible(long handle, String viewName);

    /**
     * Position and size are doubles here, unlike the int Rect used by
     * IViewportDelegate.resizeViewRect.
     */
    native void resizeSubView(long handle, String viewName, double x, double y, double width, double height);

    native void setVisible(long handle, String viewName, boolean visible);
}
