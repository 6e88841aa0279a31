/*
 * Contract giving each info-window map item a rank, a bitmap-based offset point and a clickable
 * flag.
 */
package app.map.style

import android.graphics.Bitmap
import android.graphics.Point
import app.map.model.MapItem

interface InfoWindowStyler {
    fun getInfoWindowRank(infoWindowItem: MapItem): Int
    fun getInfoWindowOffset(infoWindowItem: MapItem, bitmap: Bitmap): Point
    fun getIsClickable(infoWindowItem: MapItem): Boolean
}
