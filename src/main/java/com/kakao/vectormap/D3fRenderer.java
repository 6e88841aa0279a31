/*
 * Drives the native map engine from the callbacks of the custom GL surface view. It creates the
 * engine handle, initializes it once per activation, forwards draw and buffer-swap notifications,
 * and routes touch events to the engine through a converter. mActive and mEngineReleased make
 * initialization and release each run once per activation, while stopEngine defers a destroy
 * request until the next pause. Frames are throttled to the display refresh rate by sleeping after
 * each draw. Surface sizes are recorded so the listener receives the ratio of the current width to
 * the previous one.
 */
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class D3fRenderer implements D3fSurfaceView.Renderer {
    private int mWidth = 0;
    private int mHeight = 0;
    private int mPrevWidth = 0;
    private int mPrevHeight = 0;

    private AppEngineListener engineListener;
    private GLThreadExceptionHandler exceptionHandler;

    /**
     * Zero until createInstance runs; every EngineManager call uses it.
     */
    private long appEngineHandle = 0;
    private TouchEventConverter mTouchEventConverter;

    private int mFrameInterval;
    private int mBackgroundColor = Color.WHITE;
    private boolean mActive = false;
    /**
     * Set by onDestroy and consumed by the next pauseRenderer, which then releases the engine;
     * resumeRenderer clears it first.
     */
    private boolean stopEngine = false;
    private boolean mEngineReleased = false;

    public D3fRenderer(AppEngineListener listener) {
        this.engineListener = listener;
        this.exceptionHandler = new GLThreadExceptionHandler(listener);
    }

    public void onDestroy() {
        // The release itself is deferred to pauseRenderer rather than done here.
        stopEngine = true;
    }

    public void setBackgroundColor(int color) {
        this.mBackgroundColor = color;
    }

    public int getBackgroundColor() {
        return this.mBackgroundColor;
    }

    public GLThreadExceptionHandler getExceptionHandler() {
        return exceptionHandler;
    }

    public void createInstance(Context context, int renderingOption, int initOption) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        display.getMetrics(metrics);
        float refreshRate = display.getRefreshRate();
        // Per-frame budget in whole milliseconds: at 60 Hz, 1000/60 = 16.67 truncates to 16.
        this.mFrameInterval = (int)(1000.0D / (double)refreshRate);
        this.appEngineHandle = EngineManager.createEngine(context, metrics, refreshRate, renderingOption, initOption);
        this.mTouchEventConverter = new TouchEventConverter(this.appEngineHandle, metrics.density);
        // A new engine starts inactive, so the next initializeRenderer performs full
        // initialization.
        this.mActive = false;
    }

    public void initializeRenderer(SurfaceView view, int width, int height, int appState) {
        // Only the first call after creation or release initializes the engine and attaches the
        // touch listener; later calls just resize.
        if(!this.mActive) {
            EngineManager.initialize(this.appEngineHandle, width, height, appState);
            view.setOnTouchListener(this.onTouchListener);
            this.engineListener.onEngineInitialized(this.appEngineHandle);
            this.mActive = true;
            this.mEngineReleased = false;
        }
        EngineManager.resize(this.appEngineHandle, width, height);
        // Ratio of the current width to the previous one as recorded by onSurfaceChanged: a
        // surface going from 1080 to 720 wide reports about 0.667, and the first size change
        // reports 1.0 because the previous size is seeded with the new one.
        engineListener.onEngineScreenResized(view.getX(), view.getY(), width, height, (double) mWidth / mPrevWidth);
    }

    public void releaseRenderer() {
        // Repeated calls do nothing until initializeRenderer re-activates the engine and clears
        // mEngineReleased.
        if(!this.mEngineReleased) {
            if(this.mActive) {
                // engineListener is nulled by onExitGLThread, so it may already be gone when
                // release runs.
                if (this.engineListener != null) {
                    this.engineListener.onEngineStopped();
                }
                EngineManager.stop(this.appEngineHandle);
                this.mActive = false;
            }
            this.mEngineReleased = true;
        }
    }

    public void resumeRenderer() {
        EngineManager.resume(this.appEngineHandle);
        stopEngine = false;
    }

    public void pauseRenderer() {
        EngineManager.pause(this.appEngineHandle);
        // A pending destroy turns this pause into a full release, after which initializeRenderer
        // must run again to reactivate the engine.
        if (stopEngine) {
            releaseRenderer();
            stopEngine = false;
        }
    }

    public boolean onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        gl.glClearColor((float)Color.red(this.mBackgroundColor) / 255.0F, (float)Color.green(this.mBackgroundColor) / 255.0F, (float)Color.blue(this.mBackgroundColor) / 255.0F, (float)Color.alpha(this.mBackgroundColor) / 255.0F);
        gl.glClear(16384);
        return true;
    }

    public boolean onSurfaceChanged(GL10 gl, int width, int height) {
        // The first sizing has no earlier size, so the new size serves as both the previous and
        // the current size.
        if (mWidth == 0 || mHeight == 0) {
            mPrevWidth = width;
            mPrevHeight = height;
        } else {
            mPrevWidth = mWidth;
            mPrevHeight = mHeight;
        }
        mWidth = width;
        mHeight = height;
        gl.glClearColor((float)Color.red(this.mBackgroundColor) / 255.0F, (float)Color.green(this.mBackgroundColor) / 255.0F, (float)Color.blue(this.mBackgroundColor) / 255.0F, (float)Color.alpha(this.mBackgroundColor) / 255.0F);
        gl.glClear(16384);
        return true;
    }

    public boolean onDrawFrame(GL10 gl) {
        long startTime = System.currentTimeMillis();
        boolean ret = EngineManager.drawFrame(this.appEngineHandle);
        long delta = System.currentTimeMillis() - startTime;
        // Sleeps for the rest of the frame budget: with a 16 ms interval and a 5 ms draw it sleeps
        // 11 ms, and a draw at or over budget returns at once.
        if(delta < (long)this.mFrameInterval) {
            SystemClock.sleep((long)this.mFrameInterval - delta);
        }

        return ret;
    }

    public void onBeforeSwapBuffer() {
        EngineManager.notifyBeforeSwapBuffer(this.appEngineHandle);
    }

    public void onAfterSwapBuffer() {
        EngineManager.notifyAfterSwapBuffer(this.appEngineHandle);
    }

    public void onFailSwapBuffer() {
    }

    /**
     * Drops the listener reference when the GL thread ends; releaseRenderer checks for null
     * because of this.
     */
    public void onExitGLThread() {
        engineListener = null;
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        // Consumes every touch event; before createInstance the converter is still null, so events
        // are dropped.
        public boolean onTouch(View view, MotionEvent e) {
            if(D3fRenderer.this.mTouchEventConverter != null) {
                D3fRenderer.this.mTouchEventConverter.convertTouchEvent(e);
            }
            return true;
        }
    };
}
