// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side interface the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

/** The map surface's owner, as the settings and object factory of the map files see it. */
public interface IMapInternalDelegate {
    IEngineHandler getEngine();

    void clearCache();

    com.kakao.vectormap.IMapObjectFactory getObjectFactory();

    void loadConfig(IGLSurfaceView view, java.util.List<com.kakao.vectormap.MapConfig> configList);
}
