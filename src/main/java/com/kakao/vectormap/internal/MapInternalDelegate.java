/*
 * Coordinates one engine with its render views. It builds map, road view and store view objects
 * from MapConfig entries, tracks them by view name, and turns engine and config-load events into
 * user callbacks posted through MainCallbackHandler. initialize queues configs by view name;
 * onEngineInitialized gives each a full-screen viewport and passes them to ConfigCreator.
 * createRenderView registers each view together with its delegate. onConfigLoadSucceed marks a
 * delegate ready and sends its ready callback at once if the engine is resumed; otherwise
 * onEngineResumed sends it later. onEngineStopped posts the destroy notice and tears down owned
 * objects.
 */
package com.kakao.vectormap.internal;

import android.graphics.Rect;
import android.util.Log;

import com.kakao.vectormap.IMapObjectFactory;
import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.KakaoMapOptions;
import com.kakao.vectormap.MapConfig;
import com.kakao.vectormap.MapLifeCycleCallback;
import com.kakao.vectormap.MapSettings;
import com.kakao.vectormap.RenderView;
import com.kakao.vectormap.RenderViewCreateTask;
import com.kakao.vectormap.RoadView;
import com.kakao.vectormap.RoadViewOptions;
import com.kakao.vectormap.StoreView;
import com.kakao.vectormap.StoreViewOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

final class MapInternalDelegate implements IMapInternalDelegate, AppEngineListener, IConfigLoadListener {

    /**
     * Receives failure and destroy notifications. After onEngineStopped it is null, so any later
     * error posts are ignored by MainCallbackHandler.
     */
    private MapLifeCycleCallback lifeCycleCallback;

    private IEngineHandler engineHandler;
    private IMapObjectFactory objectFactory;
    private MapSettings mapSettings;
    private INativeConnector nativeConnector;
    /**
     * Both maps are keyed by view name and written together in createRenderView, so a name present
     * in one is present in the other.
     */
    private HashMap<String, RenderView> renderViewMap;
    private HashMap<String, RenderViewDelegate> delegateMap;

    /**
     * Configs whose ready callback has not been sent yet. An entry is removed exactly when its
     * callback is sent.
     */
    private ConcurrentHashMap<String, MapConfig> configMapQueue = new ConcurrentHashMap<>();
    private ReentrantReadWriteLock lock;

    /**
     * The last surface geometry applied. It is used to skip repeat resizes and to build
     * getSurfaceViewRect. Because these start at zero, a first resize to all zeros is skipped.
     */
    private float preX;
    private float preY;
    private int preWidth;
    private int preHeight;

    MapInternalDelegate(IMapObjectFactory objectFactory, IEngineHandler engine) {
        this.engineHandler = engine;
        this.mapSettings = objectFactory.newMapSettings(this);
        this.renderViewMap = new HashMap<>();
        this.delegateMap = new HashMap<>();
        this.objectFactory = objectFactory;
        this.nativeConnector = new NativeConnector(this);
        this.lock = new ReentrantReadWriteLock();
    }

    @Override
    protected void finalize() throws Throwable {
        mapSettings = null;
        objectFactory = null;
        engineHandler = null;
        nativeConnector = null;
        renderViewMap = null;
        delegateMap = null;
        configMapQueue = null;
        lifeCycleCallback = null;
        super.finalize();
    }

    @Override
    public IEngineHandler getEngine() {
        return engineHandler;
    }

    @Override
    public IMapObjectFactory getObjectFactory() {
        return objectFactory;
    }

    @Override
    public RenderViewDelegate getViewportDelegate(String viewName) {
        return delegateMap.get(viewName);
    }

    @Override
    public MapSettings getMapSettings() {
        // When the engine is not alive, this throws instead of returning settings.
        if (!engineHandler.isAlive()) {
            throw new RuntimeException(StackTrace.getLog("Initialization Failed, Reload Map Required."));
        }
        return mapSettings;
    }

    @Override
    public INativeConnector getNativeConnector() {
        return nativeConnector;
    }

    @Override
    public RenderView getRenderView(String viewName) {
        return renderViewMap.get(viewName);
    }

    @Override
    public Rect getSurfaceViewRect() {
        // Right and bottom are origin plus size after the origin is truncated. For example, preX
        // 10.7, preY 0, width 300 and height 500 give (10, 0, 310, 500).
        return new Rect((int)preX, (int)preY, (int)preX + preWidth, (int)preY + preHeight);
    }

    @Override
    public RenderView createRenderView(MapConfig config, Rect viewportSize) {
        RenderViewDelegate viewportDelegate;
        RenderView renderView;
        // Config type 0 builds a map, 1 a road view and 2 a store view, each with a matching
        // delegate and MapType constant. Any other type throws.
        switch (config.getType()) {
            case 0:
                viewportDelegate = new WeakReference<RenderViewDelegate>(new KakaoMapDelegate(this, config.getViewName(), viewportSize, MapType.Standard, config.isVisible())).get();
                renderView = objectFactory.newKakaoMap((KakaoMapDelegate) viewportDelegate);
                break;
            case 1:
                viewportDelegate = new WeakReference<RenderViewDelegate>(new RoadViewDelegate(this, config.getViewName(), viewportSize, MapType.RoadView, config.isVisible())).get();
                renderView = objectFactory.newRoadView((RoadViewDelegate) viewportDelegate);
                break;
            case 2:
                viewportDelegate = new WeakReference<RenderViewDelegate>(new StoreViewDelegate(this, config.getViewName(), viewportSize, MapType.StoreView, config.isVisible())).get();
                renderView = objectFactory.newStoreView((StoreViewDelegate) viewportDelegate);
                break;

            default:
                throw new RuntimeException("createRenderView Failed. ConfigType is invalid.");
        }
        RenderView view = renderView;
        // Registration uses the view's own name in both maps. A view created again under the same
        // name replaces the earlier view and delegate.
        view.setTag(config.getTag());
        renderViewMap.put(view.getViewName(), view);
        delegateMap.put(view.getViewName(), viewportDelegate);
        return view;
    }

    @Override
    public void loadConfig(IGLSurfaceView view, List<MapConfig> configList) {
        // Passes this delegate, the configs and the surface clear color to ConfigCreator.
        ConfigCreator.load(this, configList.iterator(), view.getClearColor());
    }

    @Override
    public void onEngineFailed(String log) {
        try {
            // Marking every delegate not ready keeps onEngineResumed from sending ready callbacks
            // after a failure.
            for (RenderViewDelegate viewportDelegate : delegateMap.values()) {
                viewportDelegate.setReady(false);
            }

            if (lifeCycleCallback != null) {
                // The user callback receives the generic "Unknown Error." text, while the engine's
                // own log is printed only when no callback is set.
                MainCallbackHandler.error("Unknown Error.", lifeCycleCallback);
            }
            else {
                Log.e("K3fAApi", log);
            }
        }
        catch (Exception e) {
            if (lifeCycleCallback != null) {
                // If the failure handling itself throws, the exception's trace replaces the engine
                // log before it is reported.
                log = StackTrace.getLog(StackTrace.getError(e));
                MainCallbackHandler.error(log, lifeCycleCallback);
            }
            else {
                Log.e("K3fAApi", log);
            }
        }
    }

    @Override
    public void onEngineInitialized(IGLSurfaceView view, final int screenWidth, final int screenHeight) {
        try {
            // Each queued config gets a viewport covering the whole screen before loading. On a
            // 1080x1920 screen, every view starts at (0, 0) with size 1080x1920.
            for (MapConfig config : configMapQueue.values()) {
                // screenSize 로 Viewport 설정
                config.createViewport(0, 0, screenWidth, screenHeight);
            }
            ConfigCreator.load(this, configMapQueue.values().iterator(), view.getClearColor());
        }
        catch (Exception e) {
            String log = StackTrace.getLog(StackTrace.getError(e));
            MainCallbackHandler.error(log, lifeCycleCallback);
            Log.e("K3fAApi", log);
        }
    }

    @Override
    public void onEngineScreenResized(float x, float y, int width, int height) {
        try {
            // The update runs only when position or size changed.
            if (preX != x || preY != y ||preWidth != width || preHeight != height) {

                try {
                    MapEngineController.setAllRenderViewport(engineHandler.getHandle(), width, height);

                    // The stored geometry is updated only after the native call succeeds, so a
                    // failed update is tried again on the next resize with the same values.
                    preX = x;
                    preY = y;
                    preWidth = width;
                    preHeight = height;
                }
                catch (Exception e) {
                    MainCallbackHandler.error(StackTrace.getLog(StackTrace.getError(e)), lifeCycleCallback);
                }
            }
        }
        catch (Exception e) {
            String log = StackTrace.getLog(StackTrace.getError(e));
            MainCallbackHandler.error(log, lifeCycleCallback);
            Log.e("K3fAApi", log);
        }
    }

    @Override
    public void onEngineStopped() {
        try {
            // The destroy notice is posted before the callback is cleared. Errors in the rest of
            // the teardown then reach only Log, because MainCallbackHandler.error ignores a null
            // callback.
            MainCallbackHandler.destroy(lifeCycleCallback);
            lifeCycleCallback = null;

            mapSettings.onMapDestroy();
            nativeConnector.onMapDestroy();

            // Only delegates that implement MapDestroyable are torn down.
            for (RenderViewDelegate delegate : delegateMap.values()) {
                if (delegate instanceof MapDestroyable)
                    delegate.onMapDestroy();
            }
        }
        catch (Exception e) {
            String log = StackTrace.getLog(StackTrace.getError(e));
            MainCallbackHandler.error(log, lifeCycleCallback);
            Log.e("K3fAApi", log);
        }
    }

    @Override
    public void onEngineResumed() {
        if (!configMapQueue.isEmpty()) {
            // Two passes are used: first collect the configs whose delegate is ready, then remove
            // and notify each one, so the queue is not changed while it is being iterated. Configs
            // that are not ready stay queued for onConfigLoadSucceed. Every queued view name must
            // already have a delegate, or the lookup throws.
            List<MapConfig> resumeViewList = new ArrayList<>();
            lock.readLock().lock();
            Iterator<MapConfig> it = configMapQueue.values().iterator();
            lock.readLock().unlock();

            while (it.hasNext()) {
                MapConfig config = it.next();
                if (delegateMap.get(config.getViewName()).isReady()) {
                    resumeViewList.add(config);
                }
            }

            for (MapConfig config : resumeViewList) {
                lock.writeLock().lock();
                configMapQueue.remove(config.getViewName());
                lock.writeLock().unlock();
                // ready callback 처리
                sendReadyCallback(config);
            }
        }
    }

    @Override
    public void clearCache() {
        MapEngineController.clearCache(engineHandler.getHandle());
    }

    @Override
    public void onConfigLoadSucceed(String viewName) {
        // The delegate for viewName must already be registered. When the engine is not resumed,
        // the config stays queued and onEngineResumed sends its callback.
        delegateMap.get(viewName).setReady(true);

        // send onReady
        if (engineHandler.isResumed()) {
            lock.writeLock().lock();
            // remove returns null if this view's config was already dequeued, and
            // sendReadyCallback requires a non-null config.
            MapConfig config = configMapQueue.remove(viewName);
            lock.writeLock().unlock();
            sendReadyCallback(config);
        }

    }

    @Override
    public void onConfigLoadFailed(String viewName) {
        // send onFailed
        try {
            delegateMap.get(viewName).setReady(false);
            // The failure is reported with the view name prefixed, so the user can tell which view
            // failed.
            MainCallbackHandler.error(viewName + ": MapConfig Create Failed.", lifeCycleCallback);
        }
        catch (Exception e) {
            String log = StackTrace.getLog(StackTrace.getError(e));
            MainCallbackHandler.error(log, lifeCycleCallback);
            Log.e("K3fAApi", log);
        }
    }

    @Override
    public void initialize(MapLifeCycleCallback lifeCycleCallback, RenderViewCreateTask task) {
        // A null callback keeps the one set earlier. A config queued under an existing view name
        // replaces the earlier one.
        if (lifeCycleCallback != null) this.lifeCycleCallback = lifeCycleCallback;

        for (MapConfig config : task.getConfigs()) {
            configMapQueue.put(config.getViewName(), config);
        }

        // The task is handed to the surface view only if the engine has already started. Otherwise
        // the queued configs wait for onEngineInitialized.
        if (engineHandler.isStarted()) {
            task.getSurfaceView().addEvent(task);
        }
    }

    /**
     * Looks up the view by name and casts both the view and the config according to the type,
     * which must be 0, 1 or 2. Other types send nothing.
     */
    private void sendReadyCallback(MapConfig param) {
        Object v = renderViewMap.get(param.getViewName());
        if (param.getType() == 0) {
            MainCallbackHandler.kakaoMapReady(((KakaoMap)v), ((KakaoMapOptions) param).readyCallback);
        }
        else if (param.getType() == 1) {
            MainCallbackHandler.roadViewReady(((RoadView)v), ((RoadViewOptions) param).readyCallback);
        }
        else if (param.getType() == 2) {
            MainCallbackHandler.storeViewReady(((StoreView)v), ((StoreViewOptions) param).readyCallback);
        }
    }

}
