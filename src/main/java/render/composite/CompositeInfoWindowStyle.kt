package render.composite

import android.graphics.Bitmap
import android.graphics.Point
import app.map.model.MapItem
import app.map.style.InfoWindowStyler

/**
 * Every styler is queried in list order, and one that throws is skipped without logging.
 */
class CompositeInfoWindowStyle(private val list: List<InfoWindowStyler>) : InfoWindowStyler {
    override fun getIsClickable(infoWindowItem: MapItem): Boolean {
        var isClickable: Boolean? = null
        list.forEach {
            try {
                isClickable = it.getIsClickable(infoWindowItem)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        // Throws when no styler handled the item, which includes an empty list.
        return isClickable ?: throw IllegalStateException("Invalid InfoWindowItem. : $infoWindowItem")
    }

    override fun getInfoWindowOffset(infoWindowItem: MapItem, bitmap: Bitmap): Point {
        var point: Point? = null
        list.forEach {
            try {
                point = it.getInfoWindowOffset(infoWindowItem, bitmap)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        // Returns the Point from the last styler that succeeded; no success throws, as above.
        return point ?: throw IllegalStateException("Invalid InfoWindowItem. : $infoWindowItem")
    }

    override fun getInfoWindowRank(infoWindowItem: MapItem): Int {
        var rank: Int? = null
        list.forEach {
            try {
                rank = it.getInfoWindowRank(infoWindowItem)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        return rank ?: throw IllegalStateException("Invalid InfoWindowItem. : $infoWindowItem")
    }
}
