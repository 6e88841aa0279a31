// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): keeps map state, draws a plain fill.
package com.kakao.vectormap;

public abstract class MapLifeCycleCallback {
    public void onMapResumed() {}
    public void onMapPaused() {}
    public void onMapDestroy() {}
    public void onMapError(Exception error) {}
    /** End of a map of the map files' life cycle. */
    public void onMapDestroyed() { onMapDestroy(); }
    /** Failure of a map of the map files, with its reason. */
    public void onMapFailed(String reason) { onMapError(new RuntimeException(reason)); }
}
