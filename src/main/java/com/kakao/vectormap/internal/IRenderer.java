/*
 * Declares the callbacks a GL surface view drives: context and surface creation and change, a
 * per-frame draw that reports a boolean, hooks around each buffer swap, engine pause and stop, and
 * access to the engine handler.
 */
package com.kakao.vectormap.internal;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public interface IRenderer {
    void onEglSurfaceCreated(int width, int height, IGLSurfaceView iGLSurfaceView);

    boolean onDrawFrame();

    void onEglContextCreated(GL10 gl, EGLConfig eglConfig, int version, int width, int height, IGLSurfaceView iGlSurfaceView);

    void doStopEngine(IGLSurfaceView iGlSurfaceView);

    void doPauseEngine();

    void onBeforeSwapBuffer();

    void onAfterSwapBuffer();

    void onEglSurfaceChanged(GL10 gl, float x, float y, int w, int h);

    IEngineHandler getEngine();
}
