// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

import android.content.Context;
import android.util.DisplayMetrics;
import com.kakao.vectormap.IMapObjectFactory;
import com.kakao.vectormap.MapConfig;
import com.kakao.vectormap.MapLifeCycleCallback;
import com.kakao.vectormap.MapSettings;
import com.kakao.vectormap.RenderViewCreateTask;
import java.util.List;

/**
 * The delegate behind a MapView of the map files: no engine runs, so the engine reports itself
 * stopped and a started map is reported resumed at once.
 */
public class PlainMapDelegate implements IMapInternalDelegate {
    private final IMapObjectFactory objectFactory;
    private final IEngineHandler engine = new PlainEngine();
    private MapLifeCycleCallback lifeCycleCallback;
    private MapSettings mapSettings;

    public PlainMapDelegate(IMapObjectFactory objectFactory) {
        this.objectFactory = objectFactory;
    }

    @Override
    public IEngineHandler getEngine() {
        return engine;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public IMapObjectFactory getObjectFactory() {
        return objectFactory;
    }

    @Override
    public void loadConfig(IGLSurfaceView view, List<MapConfig> configList) {
    }

    public synchronized MapSettings getMapSettings() {
        if (mapSettings == null) {
            mapSettings = objectFactory.newMapSettings(this);
        }
        return mapSettings;
    }

    /** Starts the map: the callback hears that the map is up. */
    public void initialize(MapLifeCycleCallback lifeCycleCallback, RenderViewCreateTask task) {
        this.lifeCycleCallback = lifeCycleCallback;
        if (lifeCycleCallback != null) {
            lifeCycleCallback.onMapResumed();
        }
    }

    /** The engine of a map without a native engine: never started. */
    private static final class PlainEngine implements IEngineHandler {
        @Override public long getHandle() { return 0L; }
        @Override public boolean isAlive() { return false; }
        @Override public boolean isPaused() { return false; }
        @Override public boolean isResumed() { return false; }
        @Override public boolean isStarted() { return false; }
        @Override public boolean isStopped() { return true; }
        @Override public void uncaughtException(String reason) { }
        @Override public boolean pause() { return false; }
        @Override public boolean resume() { return false; }
        @Override public boolean stop() { return true; }
        @Override public void resize(float width, float height, int texturewidth, int textureheight) { }
        @Override public void notifyAfterSwapBuffer() { }
        @Override public void notifyBeforeSwapBuffer() { }
        @Override public boolean drawFrame() { return false; }
        @Override public void setDpi(String device, double dpi) { }
        @Override public void setEngineListener(AppEngineListener listener) { }
        @Override public boolean start(IGLSurfaceView glSurfaceView, Context context, DisplayMetrics metrics, float fps,
                                       int screenWidth, int screenHeight, int scaleLevelToLoadImage) { return false; }
    }
}
