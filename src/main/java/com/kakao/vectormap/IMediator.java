/*
 * Declares the shared hub that controllers hold. It stores the native engine handle, the layout
 * size and an initialized flag. It also hands out the GUI, location, circle, POI, camera, polyline
 * and engine controllers, plus a viewport and delegate for each view name. MapCameraController
 * reads getAppEngineHandle on every call, so the value last given to setAppEngineHandle is what
 * its native calls receive.
 */
package com.kakao.vectormap;

interface IMediator {
    long getAppEngineHandle();

    IGuiController getGuiController();

    ICurrentLocationDelegate getCurrentLocationController();

    ICircleController getCircleController();

    INativePoiController getPoiController();

    ViewportDelegate getViewportDelegate(String viewName);

    Viewport getViewport(String viewName);

    boolean hasValidViewports();

    String getConfigKey(String viewName);

    MapConfig[] getMapConfigs();

    void setAppEngineHandle(long handle);

    void setLayout(int width, int height);

    int getLayoutWidth();

    int getLayoutHeight();

    boolean isInitialized();

    void setInitialized(boolean initialized);

    String addToAsset(AssetOptions assetOptions);

    IMapCameraController getMapCameraController();

    INativePolylineDelegate getPolylineController();

    MapEngineController getMapEngineController();
}
