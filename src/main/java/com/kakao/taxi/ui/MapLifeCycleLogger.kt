/*
 * Map lifecycle callback that logs map errors at error level and does nothing when the map is
 * destroyed.
 */
package com.kakao.taxi.ui

import com.kakao.vectormap.MapLifeCycleCallback
import timber.log.Timber

class MapLifeCycleLogger internal constructor() : MapLifeCycleCallback() {
    override fun onMapError(message: Exception?) {
        Timber.e("onMapError message:${message?.message}")
    }

    override fun onMapDestroy() {
    }
}
