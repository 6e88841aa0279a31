// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

/** The map surface's owner, as the settings and object factory of the map files see it. */
public interface IMapInternalDelegate {
    IEngineHandler getEngine();

    void clearCache();

    com.kakao.vectormap.IMapObjectFactory getObjectFactory();

    void loadConfig(IGLSurfaceView view, java.util.List<com.kakao.vectormap.MapConfig> configList);

    // Members the tree's internal MapInternalDelegate implements (PlainMapDelegate has them too).

    com.kakao.vectormap.MapSettings getMapSettings();

    void initialize(com.kakao.vectormap.MapLifeCycleCallback lifeCycleCallback, com.kakao.vectormap.RenderViewCreateTask task);

    /** The screen rectangle last sent to the engine; a map without a surface has sent none. */
    default android.graphics.Rect getSurfaceViewRect() {
        return new android.graphics.Rect();
    }

    // Members the tree's internal ConfigCreator, NativeConnector and StoreViewDelegate call.
    // Default bodies serve a map without render views (PlainMapDelegate): nothing is created or found.

    default INativeConnector getNativeConnector() {
        return null;
    }

    default RenderViewDelegate getViewportDelegate(String viewName) {
        return null;
    }

    default com.kakao.vectormap.RenderView getRenderView(String viewName) {
        return null;
    }

    default com.kakao.vectormap.RenderView createRenderView(com.kakao.vectormap.MapConfig config, android.graphics.Rect viewportSize) {
        throw new UnsupportedOperationException("No render view without the native engine.");
    }
}
