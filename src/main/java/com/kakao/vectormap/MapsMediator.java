/*
 * Connects render-engine callbacks to the map views and their controllers. The constructor copies
 * the configs and creates one of each controller, each bound to this mediator. When the engine
 * reports it is ready, the mediator stores the handle and builds one native config per MapConfig.
 * It then marks itself initialized, starts the native connector, creates a viewport and delegate
 * pair per config, and notifies the internal delegate. Resize callbacks go to the native side and
 * every delegate. Stop tears everything down and drops the delegate and configs, so the instance
 * cannot be restarted.
 */
package com.kakao.vectormap;

import com.kakao.vectormap.internal.MapDestroyable;
import com.kakao.vectormap.utils.MapUtils;
import android.graphics.Rect;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class MapsMediator implements AppEngineListener, IMediator {
    /**
     * The -1 start means the first resize with a non-negative origin always counts as a change.
     */
    private float layoutX = -1.0f;
    private float layoutY = -1.0f;
    /**
     * Written only by setLayout from the layout pass; onEngineScreenResized compares against these
     * but never stores into them.
     */
    private int width;
    private int height;

    private long appEngineHandle;

    /**
     * Written through a synchronized setter but read without a lock.
     */
    private boolean isInitialized = false;
    /**
     * Both maps are filled together in createViewport and keyed by the viewport's view name.
     */
    private HashMap<String, Viewport> viewportMap = new HashMap<>();
    private HashMap<String, ViewportDelegate> delegateMap = new HashMap<>();

    private INativePolylineDelegate polylineController;
    private ICurrentLocationDelegate currentLocationController;
    private INativePoiController poiController;
    private INativeConnector nativeConnector;
    private ICircleController circleController;
    private IGuiController guiController;
    private IMapCameraController mapCameraController;
    private MapEngineController mapEngineController;

    private ArrayList<MapConfig> mapConfigs;

    private IMapInternalDelegate internalDelegate;

    @Override
    public boolean hasValidViewports() {
        // An empty map means createViewport has not run yet or engine initialization stopped
        // before it.
        if (viewportMap.isEmpty())
            return false;

        for (Viewport viewport : viewportMap.values()) {
            if (viewport == null) {
                return false;
            }
        }

        return true;
    }
    @Override
    public Viewport getViewport(String viewName) {
        // An unknown name gives null.
        if (viewportMap.containsKey(viewName))
            return viewportMap.get(viewName);

        return null;
    }
    @Override
    public ViewportDelegate getViewportDelegate(String configKey) {
        if (delegateMap.containsKey(configKey))
            return delegateMap.get(configKey);

        return null;
    }
    @Override
    public MapConfig[] getMapConfigs() {
        // The list is copied into a new array, so callers that iterate the result do not see later
        // changes to the list.
        return mapConfigs.toArray(new MapConfig[mapConfigs.size()]);
    }
    @Override
    public int getLayoutWidth() {
        return width;
    }
    @Override
    public int getLayoutHeight() {
        return height;
    }
    @Override
    public void setLayout(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public synchronized void setAppEngineHandle(long handle) {
        this.appEngineHandle = handle;
    }
    @Override
    public long getAppEngineHandle() {
        return this.appEngineHandle;
    }
    @Override
    public String addToAsset(AssetOptions assetOptions) {
        if (Strings.isEmpty(assetOptions.assetId)) {
            return "";
        }
        if (MapEngineController.hasResourceAtNativeAsset(assetOptions.assetId)) {
            return assetOptions.assetId;
        }
        else {
            if (assetOptions.bitmap != null) {
                MapEngineController.addBitmapToNativeAsset(assetOptions.assetId, assetOptions.bitmap);
            }
            else {
                // Needs internalDelegate, which onEngineStopped sets to null.
                byte[] bytes = assetOptions.getBytes(this.internalDelegate.getContext());
                if (bytes != null) {
                    MapEngineController.addByteArrayToNativeAsset(assetOptions.assetId, bytes);
                }
            }
            return assetOptions.assetId;
        }
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public synchronized void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    @Override
    public String getConfigKey(String value) {
        return MapUtils.getMD5Hash(value);
    }
    @Override
    public INativePolylineDelegate getPolylineController() {
        return this.polylineController;
    }
    @Override
    public INativePoiController getPoiController() {
        return this.poiController;
    }
    @Override
    public IGuiController getGuiController() {
        return this.guiController;
    }
    @Override
    public ICircleController getCircleController() {
        return this.circleController;
    }
    @Override
    public ICurrentLocationDelegate getCurrentLocationController() {
        return this.currentLocationController;
    }
    @Override
    public MapEngineController getMapEngineController() {
        return this.mapEngineController;
    }
    @Override
    public IMapCameraController getMapCameraController() {
        return this.mapCameraController;
    }

    /**
     * Copies the list, so later changes to the caller's list do not affect which configs get
     * created. Every controller except MapEngineController receives this mediator.
     */
    public MapsMediator(List<MapConfig> mapConfigs, IMapInternalDelegate delegate) {
        this.mapConfigs = new ArrayList<>(mapConfigs);
        this.polylineController = new WeakReference<INativePolylineDelegate>(
            new NativePolylineController(this)
        ).get();
        this.nativeConnector = new WeakReference<INativeConnector>(
            new NativeConnector(this)
        ).get();
        this.poiController = new WeakReference<INativePoiController>(
            new NativePoiController(this)
        ).get();
        this.guiController = new WeakReference<IGuiController>(
            new GuiController(this)
        ).get();
        this.circleController = new WeakReference<ICircleController>(
            new CircleController(this)
        ).get();
        this.currentLocationController = new WeakReference<ICurrentLocationDelegate>(
            new CurrentLocationController(this)
        ).get();
        this.mapEngineController = new WeakReference<MapEngineController>(
            new MapEngineController()
        ).get();
        this.mapCameraController = new WeakReference<IMapCameraController>(
            new MapCameraController(this)
        ).get();
        this.internalDelegate = delegate;
    }

    @Override
    public void onEngineInitialized(long renderEngineHandle) {
        setAppEngineHandle(renderEngineHandle);

        final String androidAppKey = getConfigKey(this.internalDelegate.getContext().getPackageName());
        // The current date in "yy.MM.dd" form is what gets passed to the engine as the version
        // name.
        final String sdkVersionName = new SimpleDateFormat("yy.MM.dd", Locale.KOREA).format(new Date());

        // Any exception while creating configs marks the mediator uninitialized, reports the
        // message, and skips the connector, the viewports and notifyInitialize.
        try {
            for (MapConfig mapConfig : getMapConfigs()) {
                Rect rect = mapConfig.getViewRect();
                PlainCoordinate plainCoordinate = mapConfig.mapPoint.getWTMCoord();
                ConfigCreator.createConfig(
                    renderEngineHandle, androidAppKey, sdkVersionName, mapConfig.configName,
                    mapConfig.viewName, rect.left, rect.top, rect.width(), rect.height(),
                    mapConfig.type.getValue(), plainCoordinate.x, plainCoordinate.y, mapConfig.mapUrl
                );
            }
        }
        catch (Exception e) {
            setInitialized(false);
            this.internalDelegate.notifyError(e.getMessage());

            return;
        }

        // Set before the viewports are created, so resize callbacks pass the initialized check
        // from this point on.
        setInitialized(true);

        this.nativeConnector.initialize();

        // A failure here leaves the mediator initialized, with viewports only for the configs
        // handled before the failing one, and notifyInitialize is not sent.
        try {
            for (MapConfig mapConfig : this.mapConfigs) {
                createViewport(mapConfig);
            }
        }
        catch (Exception e) {
            this.internalDelegate.notifyError(e.getMessage());

            return;
        }

        this.internalDelegate.notifyInitialize();
    }

    @Override
    public void onEngineScreenResized(float x, float y, int width, int height, double scale) {
        // Before initialization every resize reports an error. After it, a resize acts only when
        // the origin differs from the last successful resize or the size differs from the last
        // layout size.
        if (!isInitialized()) {
            this.internalDelegate.notifyError(
                StackTrace.getInstance().getLog("Initialization Failed, Reload Map Required.")
            );
        }
        else if (this.layoutX != x || this.layoutY != y || this.width != width || this.height != height) {
            try {
                D3fMapView.nativeOnResizeScreen(this.appEngineHandle, width, height);

                // The origin is recorded only after the native resize succeeds, so a failed resize
                // is retried on the next callback, and delegates are not told about it.
                this.layoutX = x;
                this.layoutY = y;
            }
            catch (Exception e) {
                this.internalDelegate.notifyError(e.getMessage());

                return;
            }

            for (ViewportDelegate delegate : delegateMap.values()) {
                delegate.onScreenResize(scale);
            }
        }
    }

    @Override
    public void onEngineStopped() {
        setInitialized(false);

        this.internalDelegate.notifyDestroy();

        if (this.nativeConnector instanceof MapDestroyable) {
            ((MapDestroyable) this.nativeConnector).onMapDestroy();
        }
        if (this.polylineController instanceof MapDestroyable) {
            ((MapDestroyable) this.polylineController).onMapDestroy();
        }
        if (this.poiController instanceof MapDestroyable) {
            ((MapDestroyable) this.poiController).onMapDestroy();
        }
        if (this.guiController instanceof MapDestroyable) {
            ((MapDestroyable) this.guiController).onMapDestroy();
        }
        if (this.circleController instanceof MapDestroyable) {
            ((MapDestroyable) this.circleController).onMapDestroy();
        }
        if (this.currentLocationController instanceof MapDestroyable) {
            ((MapDestroyable) this.currentLocationController).onMapDestroy();
        }
        if (this.mapCameraController instanceof MapDestroyable) {
            ((MapDestroyable) this.mapCameraController).onMapDestroy();
        }

        // Viewports and delegates that are not MapDestroyable are skipped, and both maps keep
        // their entries.
        for (Viewport viewport : this.viewportMap.values()) {
            if (viewport instanceof MapDestroyable) {
                viewport.onMapDestroy();
            }
        }

        for (ViewportDelegate delegate : this.delegateMap.values()) {
            if (delegate instanceof MapDestroyable) {
                delegate.onMapDestroy();
            }
        }

        // MapConfig.id is static, so each pass writes the same field; it ends at 0 whenever at
        // least one config exists.
        for (MapConfig mapConfig : this.mapConfigs) {
            MapConfig.id = 0;
        }

        // After this, getMapConfigs, addToAsset without a bitmap, and a repeated
        // onEngineInitialized cannot run.
        this.internalDelegate = null;
        this.mapConfigs.clear();
        this.mapConfigs = null;
    }

    @Override
    public void onEngineFailed() {
        // The null check lets a failure reported after onEngineStopped pass silently.
        if (this.internalDelegate != null) {
            this.internalDelegate.notifyError("Unknown Error.");
        }
    }

    /**
     * Each config type gets a delegate and a viewport that wraps that delegate. An unknown type
     * throws, and onEngineInitialized catches and reports it. Entries are keyed by view name, so a
     * second config with the same view name replaces the earlier pair in both maps.
     */
    private void createViewport(MapConfig mapConfig) {
        Viewport viewport;
        ViewportDelegate delegate;

        switch (mapConfig.type) {
            case Map: {
                delegate = new WeakReference<ViewportDelegate>(new KakaoMapDelegate(
                    mapConfig.getViewName(), mapConfig.getViewRect(),
                    1, MapsMediator.this
                )).get();
                viewport = new WeakReference<Viewport>(
                    new KakaoMap((KakaoMapDelegate) delegate)).get();
                break;
            }
            case RoadView: {
                delegate = new WeakReference<ViewportDelegate>(new RoadViewDelegate(
                    mapConfig.getViewName(), mapConfig.getViewRect(),
                    2, MapsMediator.this
                )).get();
                viewport = new WeakReference<Viewport>(
                    new RoadView((RoadViewDelegate) delegate)).get();
                break;
            }
            case StoreView: {
                delegate = new WeakReference<ViewportDelegate>(new StoreViewDelegate(
                    mapConfig.getViewName(), mapConfig.getViewRect(),
                    3, MapsMediator.this
                )).get();
                viewport = new WeakReference<Viewport>(
                    new StoreView((StoreViewDelegate) delegate)).get();
                break;
            }
            default: {
                throw new RuntimeException("createViewport Failed. ConfigType is invalid.");
            }
        }

        this.viewportMap.put(viewport.getViewName(), viewport);
        this.delegateMap.put(viewport.getViewName(), delegate);
    }
}
