// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

/** The store view's camera angles as the internal StoreViewDelegate reads them: no engine, so both are 0. */
final class MapCameraController {
    private MapCameraController() {
    }

    static double getStoreViewPanAngle(long engineHandle, String viewName) {
        return 0;
    }

    static double getStoreViewTiltAngle(long engineHandle, String viewName) {
        return 0;
    }
}
