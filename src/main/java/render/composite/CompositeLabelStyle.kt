package render.composite

import app.map.style.LabelItem
import app.map.style.LabelStyleItem
import app.map.style.LabelStyler
import app.map6.MapLayerItem

class CompositeLabelStyle(private val list: List<LabelStyler>) : LabelStyler {
    /**
     * Built once on first access by concatenating each styler's items in list order, so later
     * changes in a styler's items are not picked up.
     */
    override val labelLayerItems: List<LabelItem> by lazy {
        mutableListOf<LabelItem>().apply {
            list.forEach { addAll(it.labelLayerItems) }
        }
    }

    override fun getLabelStyleItems(markerItem: MapLayerItem): List<LabelStyleItem> {
        var items: List<LabelStyleItem>? = null
        list.forEach {
            try {
                items = it.getLabelStyleItems(markerItem)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        return items ?: throw IllegalStateException("MarkerItem Type Invalid : $markerItem")
    }

    override fun getMarkerText(markerItem: MapLayerItem): String? {
        var text: String? = null
        list.forEach {
            try {
                // Unlike the other methods, a null from a styler that succeeds overwrites earlier
                // text, and no success yields null instead of throwing.
                text = it.getMarkerText(markerItem)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        return text
    }

    override fun getMarkerRank(markerItem: MapLayerItem): Int {
        var rank: Int? = null
        list.forEach {
            try {
                rank = it.getMarkerRank(markerItem)
            } catch (e: Exception) {
                // a styler that doesn't handle this item throws; the last one that succeeds wins
            }
        }
        return rank ?: throw IllegalStateException("MarkerItem Type Invalid : $markerItem")
    }
}
