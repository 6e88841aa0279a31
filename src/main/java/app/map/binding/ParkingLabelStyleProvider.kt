/*
 * Supplies label styling and draw order for the five parking marker types, and rejects any other
 * marker with IllegalStateException. Every accepted marker gets one style anchored at its
 * horizontal center and bottom edge, and getMarkerRank decides which of two overlapping markers is
 * drawn above the other. getMarkerText throws for every input.
 */
package app.map.binding

import android.graphics.PointF
import app.map.marker2.ParkingCenterMarker
import app.map.marker2.ParkingLotClickMarker
import app.map.marker2.ParkingLotLocalClickMarker
import app.map.marker2.ParkingLotLocalMarker
import app.map.marker2.ParkingLotMarker
import app.map6.MapLayerItem
import app.map.style.LabelItem
import app.map.style.LabelStyleItem
import app.map.style.LabelStyler

class ParkingLabelStyleProvider constructor() : LabelStyler {
    override fun getMarkerText(markerItem: MapLayerItem): String?
    {
        throw IllegalStateException("MarkerItem Type Invalid")
    }

    override fun getLabelStyleItems(markerItem: MapLayerItem): List<LabelStyleItem> {
        // Only these five marker classes are accepted; anything else fails here rather than being
        // given a default style.
        if(markerItem !is ParkingCenterMarker &&
            markerItem !is ParkingLotMarker &&
            markerItem !is ParkingLotClickMarker &&
            markerItem !is ParkingLotLocalMarker &&
            markerItem !is ParkingLotLocalClickMarker
        )
            throw IllegalStateException("MarkerItem Type Invalid")

        // Anchor (0.5, 1.0) places the point of the marker image at the bottom center.
        return listOf(LabelStyleItem(anchorPoint = PointF(0.5f, 1.0f)))
    }
    /**
     * Lists every MapLayerType value, in the enum's declaration order.
     */
    override val labelLayerItems: List<LabelItem> = MapLayerType.values().toList()

    // marker의 view 순서 지정.
    override fun getMarkerRank(markerItem: MapLayerItem): Int {
        // Higher ranks draw above lower ones: a clicked marker (1000) stays above a lot with
        // recommend text (100), which stays above plain lots and the center marker (0).
        return when (markerItem) {
            is ParkingCenterMarker -> 0
            is ParkingLotMarker -> {
                val hasRecommend = !markerItem.parkingLotInfo.parkingItem.recommendText.isNullOrEmpty()
                if(hasRecommend) 100 else 0
            }
            is ParkingLotClickMarker -> 1000
            is ParkingLotLocalMarker -> 0
            is ParkingLotLocalClickMarker -> 1000
            else -> throw IllegalStateException("MarkerItem Type Invalid")
        }
    }
}
