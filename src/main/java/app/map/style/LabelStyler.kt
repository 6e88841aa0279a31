/*
 * Maps each layer item to label styles, optional text and a rank, and lists the label layers.
 */
package app.map.style

import app.map6.MapLayerItem

interface LabelStyler {
    fun getLabelStyleItems(markerItem: MapLayerItem): List<LabelStyleItem>
    fun getMarkerText(markerItem: MapLayerItem): String?
    fun getMarkerRank(markerItem: MapLayerItem): Int

    val labelLayerItems: List<LabelItem>
}
