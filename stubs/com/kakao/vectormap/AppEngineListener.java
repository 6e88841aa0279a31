// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

/** Told by the renderer how the map engine starts, resizes, stops or fails. */
interface AppEngineListener {
    void onEngineInitialized(long renderEngineHandle);

    void onEngineScreenResized(float x, float y, int width, int height, double scale);

    void onEngineStopped();

    void onEngineFailed();
}
