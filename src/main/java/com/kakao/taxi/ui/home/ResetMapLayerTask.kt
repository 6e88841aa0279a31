/*
 * Suspending wrapper that resets the map layer through resetMapLayer.
 */
package com.kakao.taxi.ui.home

internal suspend fun EditFragment.resetMapLayerTask() {
        resetMapLayer()
    }
