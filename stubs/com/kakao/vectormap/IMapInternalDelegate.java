// Stand-in for the vector map SDK (com.kakao.vectormap, not served by any registry): engine-side piece the tree's map files call; keeps state, draws nothing.
package com.kakao.vectormap;

import android.content.Context;

/** What the mediator reports the map's life to (the map layout's owner). */
interface IMapInternalDelegate {
    Context getContext();

    void notifyInitialize();

    void notifyDestroy();

    void notifyError(String message);
}
