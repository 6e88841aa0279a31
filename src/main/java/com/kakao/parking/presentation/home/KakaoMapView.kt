package com.kakao.parking.presentation.home

import android.content.Context
import android.graphics.Color
import com.kakao.parking.api.model.ParkingLot
import com.kakao.taxi.R
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import com.kakao.vectormap.MapPoint
import com.kakao.vectormap.camera.CameraAnimation
import com.kakao.vectormap.camera.CameraUpdateFactory
import com.kakao.vectormap.label.Label
import com.kakao.vectormap.label.LabelLayerOptions
import com.kakao.vectormap.label.LabelOptions
import com.kakao.vectormap.label.LabelStyle
import com.kakao.vectormap.route.RouteLine
import com.kakao.vectormap.route.RouteLineOptions
import com.kakao.vectormap.route.RouteLineSegment
import com.kakao.vectormap.route.RouteLineStyle
import timber.log.Timber

/**
 * The map of the older parking home as its lot pane draws on it: the markers of the recommended
 * lots (one of them focused), the walking route from a lot to the destination, the camera fitted to
 * them, and the padding that keeps them clear of the pane's views.
 */
class KakaoMapView(private val context: Context, private val map: KakaoMap) {

    /** The lots on the map by their marker, in the order they were set. */
    private val parkingLotLabels = linkedMapOf<Label, ParkingLot>()
    private var focusedLabel: Label? = null
    private var routeLine: RouteLine? = null

    private val parkingLotLayer
        get() = map.labelManager?.let { manager ->
            manager.getLayer(LAYER_ID_PARKING_LOT)
                ?: manager.addLayer(LabelLayerOptions.from(LAYER_ID_PARKING_LOT).setClickable(true))
        }

    fun setPadding(paddingTop: Int, paddingBottom: Int) {
        Timber.i("setPadding: $paddingTop, $paddingBottom")
        map.setPadding(0, paddingTop, 0, paddingBottom)
    }

    /** Marks [lots] on the map, in place of the lots marked before; each marker shows the lot's name. */
    fun setParkingLotMarkers(lots: List<ParkingLot>) {
        val layer = parkingLotLayer
        layer?.removeAll()
        parkingLotLabels.clear()
        focusedLabel = null
        lots.forEachIndexed { index, lot ->
            val label = layer?.addLabel(
                LabelOptions.from(LatLng.from(lot.coord.lat, lot.coord.lng))
                    .setStyles(LabelStyle.from(R.drawable.base_pin_start))
                    .setTexts(lot.name)
                    .setRank((lots.size - index).toLong())
                    .setClickable(true)
                    .setTag(lot.id)
            ) ?: return@forEachIndexed
            parkingLotLabels[label] = lot
        }
    }

    /** The lot of a marker and its place among the lots marked, null for a marker of no lot. */
    fun getParkingLotIndexed(marker: Label): Pair<ParkingLot, Int>? {
        val entry = parkingLotLabels.entries.withIndex().firstOrNull { (_, it) ->
            it.key == marker || it.key.labelId == marker.labelId
        } ?: return null
        return entry.value.value to entry.index
    }

    /** Raises the marker of [parkingLot] above the others and marks it as the focused one. */
    fun focusParkingLotMarker(parkingLot: ParkingLot) {
        val label = parkingLotLabels.entries.firstOrNull { it.value.id == parkingLot.id }?.key ?: return
        focusedLabel?.takeIf { it != label }?.let { previous ->
            previous.setStyles(LabelStyle.from(R.drawable.base_pin_start))
            previous.changeRank((parkingLotLabels.size - parkingLotLabels.keys.indexOf(previous)).toLong())
        }
        label.setStyles(LabelStyle.from(R.drawable.base_pin_end))
        label.changeRank(Long.MAX_VALUE)
        focusedLabel = label
    }

    /** Draws the route of [points], in place of the route drawn before. */
    fun drawPolylineOfRoute(points: List<MapPoint>) {
        routeLine?.remove()
        routeLine = null
        if (points.size < 2) return
        val segment = RouteLineSegment.from(points.map { it.latLng })
            .setStyles(RouteLineStyle.from(ROUTE_WIDTH, Color.parseColor(ROUTE_COLOR)))
        routeLine = map.routeLineManager?.layer?.addRouteLine(RouteLineOptions.from(segment))
    }

    /** Moves the camera so [center] and every point of [points] are in view, inside the padding. */
    fun animateCameraToFit(center: MapPoint, points: List<MapPoint>) {
        val latLngs = (listOf(center) + points).map { it.latLng }.toTypedArray()
        val margin = (FIT_MARGIN_DP * context.resources.displayMetrics.density).toInt()
        map.moveCamera(CameraUpdateFactory.fitMapPoints(latLngs, margin), CameraAnimation.from(DURATION))
    }

    private companion object {
        // As on the home's map (MapController) and the app's other route lines.
        const val LAYER_ID_PARKING_LOT = "parking_lot"
        const val FIT_MARGIN_DP = 48
        const val DURATION = 300
        const val ROUTE_WIDTH = 12f
        const val ROUTE_COLOR = "#1e88e5"
    }
}
