// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.content.Context;
import android.util.DisplayMetrics;

/** The running map engine, by its native handle (EngineManager implements it). */
public interface IEngineHandler {
    long getHandle();

    boolean isAlive();

    boolean isPaused();

    boolean isResumed();

    boolean isStarted();

    boolean isStopped();

    void uncaughtException(String reason);

    boolean pause();

    boolean resume();

    boolean stop();

    void resize(float width, float height, int texturewidth, int textureheight);

    void notifyAfterSwapBuffer();

    void notifyBeforeSwapBuffer();

    boolean drawFrame();

    void setDpi(String device, double dpi);

    void setEngineListener(AppEngineListener listener);

    boolean start(IGLSurfaceView glSurfaceView, Context context, DisplayMetrics metrics, float fps, int screenWidth, int screenHeight, int scaleLevelToLoadImage);
}
