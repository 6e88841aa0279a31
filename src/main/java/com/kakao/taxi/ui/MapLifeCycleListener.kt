package com.kakao.taxi.ui

import com.kakao.vectormap.MapLifeCycleCallback

/**
 * This listener ignores both the map destroy and map error callbacks.
 */
class MapLifeCycleListener : MapLifeCycleCallback() {
    override fun onMapDestroy() = Unit

    override fun onMapError(exception: Exception?) = Unit
}
