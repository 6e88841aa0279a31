/*
 * Static native hooks for destroying and resizing the engine's scene, plus a callback interface
 * for scene lifecycle events.
 */
package com.kakao.vectormap.internal;

class D3fMapView {


    static native void nativeOnDestroyScene(long engine);
    static native void Detach();
    static native void nativeOnResizeScreen(long engine, int w, int h);

    static interface ISceneChangeReceiver {
        void onSceneInitialized();
        void onSceneDestroyed();
        void onSceneError(String message);
        void onSceneResized(double weight);
    }

}
