/*
 * Handles map lifecycle events: destruction is ignored, and an error is logged as a warning only
 * when an exception is given.
 */
package com.kakao.taxi.ui

import com.kakao.vectormap.MapLifeCycleCallback
import timber.log.Timber

class MapInitCallback : MapLifeCycleCallback() {
    override fun onMapDestroy() = Unit

    override fun onMapError(e: Exception?) {
        e?.let { Timber.w(it, "map init failed") }
    }
}
