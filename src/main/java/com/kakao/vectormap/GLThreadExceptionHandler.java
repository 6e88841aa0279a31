/*
 * Logs an uncaught exception with the thread name under the "VectorMap" tag, then reports engine
 * failure through the listener if one was given.
 */
package com.kakao.vectormap;

import android.util.Log;

class GLThreadExceptionHandler implements Thread.UncaughtExceptionHandler {

    private AppEngineListener appEngineListener;

    GLThreadExceptionHandler(AppEngineListener appEngineListener) {
        this.appEngineListener = appEngineListener;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("VectorMap", t.getName() + ", " + e);
        if (appEngineListener != null) {
            appEngineListener.onEngineFailed();
        }
    }
}
