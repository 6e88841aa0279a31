/*
 * Exposes map-level settings. Its one operation clears the cache through the internal map
 * delegate.
 */
package com.kakao.vectormap;

import android.util.Log;

import com.kakao.vectormap.internal.IMapInternalDelegate;
import com.kakao.vectormap.internal.MapDestroyable;
import com.kakao.vectormap.internal.StackTrace;

public final class MapSettings implements MapDestroyable {
    private IMapInternalDelegate mapDelegate;

    MapSettings(IMapInternalDelegate iMapInternalDelegate) {
        this.mapDelegate = iMapInternalDelegate;
    }

    public void clearCache() {
        try {
            // The call is skipped when there is no delegate or its engine is no longer alive. Any
            // exception is only logged.
            if (this.mapDelegate != null && this.mapDelegate.getEngine().isAlive()) {
                this.mapDelegate.clearCache();
            }
        } catch (Exception e) {
            Log.e("K3fAApi", StackTrace.getLog(StackTrace.getError(e)));
        }
    }

    @Override // com.kakao.vectormap.internal.MapDestroyable
    public void onMapDestroy() {
    }
}
