/*
 * Bridges the GL surface's lifecycle and frame loop to the engine handler. When the EGL context is
 * created it starts the engine with display metrics and refresh rate. Surface changes resume and
 * resize it, and pause and stop are forwarded only when the handler is in the matching state. On
 * API 16 and later, frame pacing is driven by a Choreographer frame callback registered on the
 * main thread, while older versions pace frames by sleeping out the remainder of the frame
 * interval.
 */
package com.kakao.vectormap.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.Display;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class D3fRenderer implements IRenderer, Thread.UncaughtExceptionHandler {

    private FrameDrawer frameDrawer;
    /**
     * Milliseconds per display refresh, set by startEngine; it stays 0 until then, so the pre-16
     * sleep never happens before the engine starts.
     */
    private int frameInterval;
    private IEngineHandler engineHandler;

    D3fRenderer(IEngineHandler engine) {
        this(null, engine);
    }

    D3fRenderer(FrameDrawer fd, IEngineHandler engine) {
        frameDrawer = fd;
        engineHandler = engine;
    }

    /**
     * Runs on the main looper because Choreographer instances are per looper thread; removing
     * before posting keeps a single registration of frameDrawer when this is called repeatedly.
     */
    private void postFrameCallback() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @TargetApi(16)
            public void run() {
                Choreographer.getInstance().removeFrameCallback(frameDrawer);
                Choreographer.getInstance().postFrameCallback(frameDrawer);
            }
        });
    }

    private void removeFrameCallback() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @TargetApi(16)
            public void run() {
                Choreographer.getInstance().removeFrameCallback(frameDrawer);
            }
        });
    }

    private void startEngine(IGLSurfaceView kglView, int w, int h, int scrRotate) {
        Context context = kglView.getView().getContext();
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(metrics);
        float refreshRate = display.getRefreshRate();
        // Truncated to whole milliseconds: at 60 Hz, 1000 / 60 = 16.67 gives 16.
        this.frameInterval = (int) (1000.0 / refreshRate);
        engineHandler.start(kglView, context, metrics, refreshRate, w, h, scrRotate);
    }

    @Override
    public void doPauseEngine() {
        if (engineHandler.isResumed()) {
            engineHandler.pause();
        }
        if (Build.VERSION.SDK_INT >= 16) {
            removeFrameCallback();
        }
    }

    @Override
    public void doStopEngine(IGLSurfaceView kglView) {
        // The map is removed from the lifecycle manager before the engine is stopped, and stop is
        // skipped if the engine is already stopped.
        MapLifeCycleManager.get().removeMap(kglView);
        if (!engineHandler.isStopped()) {
            engineHandler.stop();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        frameDrawer = null;
        engineHandler = null;
        super.finalize();
    }

    @Override
    public IEngineHandler getEngine() {
        return engineHandler;
    }

    @Override
    public void onAfterSwapBuffer() {
        engineHandler.notifyAfterSwapBuffer();
    }

    @Override
    public void onBeforeSwapBuffer() {
        engineHandler.notifyBeforeSwapBuffer();
    }

    @Override
    public boolean onDrawFrame() {
        // On API 16 and later, frame timing comes from Choreographer, so the frame is drawn
        // without sleeping.
        if (Build.VERSION.SDK_INT >= 16) {
            return engineHandler.drawFrame();
        } else {
            return onDrawFrameUnder16();
        }
    }

    public boolean onDrawFrameUnder16() {

        long startTimeOfFrame = System.currentTimeMillis();
        if (!engineHandler.drawFrame()) {
            long timeSpentPerFrame = System.currentTimeMillis() - startTimeOfFrame;
            // Sleeps for what is left of the frame interval: with a 16 ms interval and 5 ms spent
            // drawing, it sleeps 11 ms; an overrun gives zero or less and no sleep.
            long sleepTime = (frameInterval - timeSpentPerFrame);
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch(InterruptedException err) {
                    Log.e("K3fAApi", StackTrace.getError(err));
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void onEglContextCreated(GL10 gl, EGLConfig config, int width, int height, int scrRotate, IGLSurfaceView kglView) {
        Log.i("K3fAApi", "onEglContextCreated(" + width + ", " + height + ")");
        if (Build.VERSION.SDK_INT >= 16) {
            postFrameCallback();
        }
        startEngine(kglView, width, height, scrRotate);
    }

    @Override
    public void onEglSurfaceChanged(GL10 gl, float aspect, float fovy, int width, int height) {
        Log.i("K3fAApi", "onEglSurfaceChanged(" + width + ", " + height + ")");
        if (Build.VERSION.SDK_INT >= 16) {
            postFrameCallback();
        }
        // Resize is applied only if resume actually left the handler resumed.
        engineHandler.resume();
        if (engineHandler.isResumed()) {
            engineHandler.resize(aspect, fovy, width, height);
        }
    }

    @Override
    public void onEglSurfaceCreated(int width, int height, IGLSurfaceView kglView) {
        Log.i("K3fAApi", "onEglSurfaceCreated(" + width + ", " + height + ")");
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only the exception message reaches the engine handler, so a null message is passed as
        // null.
        engineHandler.uncaughtException(ex.getMessage());
    }
}
