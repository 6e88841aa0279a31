// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap.internal;

/** Told when the engine has loaded (or failed to load) the config of a view. */
public interface IConfigLoadListener {
    void onConfigLoadSucceed(String viewName);

    void onConfigLoadFailed(String viewName);
}
