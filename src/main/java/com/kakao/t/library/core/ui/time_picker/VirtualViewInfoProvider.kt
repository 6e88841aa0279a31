/*
 * Supplies ids, bounds, descriptions and focus rules for virtual views, plus helpers that split a
 * rect into three horizontal bands.
 */
package com.kakao.t.library.core.ui.time_picker

import android.graphics.Rect

interface VirtualViewInfoProvider {
    fun getVirtualViewIds(): List<Int>

    fun getContentDescription(virtualViewId: Int): String?

    fun isFocusable(virtualViewId: Int): Boolean

    fun getVirtualViewAt(x: Float, y: Float): Int?

    fun isCustomVirtualViewId(virtualViewId: Int): Boolean

    fun getFocusViewIdWhenFocusIsLost(virtualViewId: Int): Int?

    fun getVirtualViewRect(virtualViewId: Int): Rect?

    fun Rect.topRect(): Rect =
        Rect(left, top, right, top + height() / 3)

    /**
     * With top 0 and height 90, the bands are 0–30, 30–60 and 60–90; integer division can shift
     * band edges by a pixel.
     */
    fun Rect.centerRect(): Rect =
        Rect(left, top + height() / 3, right, top + height() * 2 / 3)

    fun Rect.bottomRect(): Rect =
        Rect(
            left,
            top + height() * 2 / 3,
            right,
            top + height()
        )
}
