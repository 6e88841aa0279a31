/*
 * Callbacks through which the map engine reports initialization, failure, screen resize, stop and
 * resume.
 */
package com.kakao.vectormap.internal;

interface AppEngineListener {
    void onEngineInitialized(IGLSurfaceView view, int width, int height);
    void onEngineFailed(String errorMsg);
    void onEngineScreenResized(float fovy, float aspect, int w, int h);
    void onEngineStopped();
    void onEngineResumed();
}
