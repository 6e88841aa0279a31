// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.content.Context;
import android.util.DisplayMetrics;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The map engine as the renderer drives it, by handle. No native engine is present: a handle is
 * a counter, and frames draw nothing.
 */
final class EngineManager {
    private static final AtomicLong NEXT = new AtomicLong(1);

    private EngineManager() {
    }

    static long createEngine(Context context, DisplayMetrics metrics, float refreshRate, int renderingOption, int initOption) {
        return NEXT.getAndIncrement();
    }

    static void initialize(long handle, int width, int height, int appState) {
    }

    static void resize(long handle, int width, int height) {
    }

    static void stop(long handle) {
    }

    static void resume(long handle) {
    }

    static void pause(long handle) {
    }

    static boolean drawFrame(long handle) {
        return false;
    }

    static void notifyBeforeSwapBuffer(long handle) {
    }

    static void notifyAfterSwapBuffer(long handle) {
    }
}
