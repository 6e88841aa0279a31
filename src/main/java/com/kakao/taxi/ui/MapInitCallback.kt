package com.kakao.taxi.ui

import com.kakao.vectormap.MapLifeCycleCallback
import logging.Logger

/**
 * Map errors are only logged and destroy is ignored, so a failed start does not end the screen.
 */
class MapInitCallback : MapLifeCycleCallback() {
    override fun onMapDestroy() = Unit

    override fun onMapError(e: Exception?) {
        e?.let { Logger.w(it, "map init failed") }
    }
}
