package com.kakao.japantaxi.extension

import android.content.Context
import android.graphics.Bitmap
import app.map.marker.MapType
import app.map.marker.scaleForTargetMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.kakao.japantaxi.domain.model.Point
import com.kakao.japantaxi.domain.model.policy.Gate
import com.kakao.japantaxi.presentation.model.PointModel

/** The zoom from which a place's gates are shown on the map. */
private const val GATE_MIN_ZOOM = 16f

fun Point.toLatLng(): LatLng = LatLng(latitude, longitude)

fun LatLng.toPoint(): Point = Point(latitude, longitude)

fun PointModel.toLatLng(): LatLng = LatLng(latitude, longitude)

/** A marker named after each gate where a taxi can wait; the map drops those it can't add. */
@Suppress("UNUSED_PARAMETER")
fun GoogleMap.addGateMarkers(context: Context, gates: List<Gate>): List<Marker> =
    gates.mapNotNull { gate -> addMarker(MarkerOptions().position(gate.point.toLatLng()).title(gate.name).visible(false)) }

/** Gates show only when the map is zoomed in close enough to tell them apart. */
fun GoogleMap.updateGateMarkerVisibility(markers: List<Marker>) {
    val visible = cameraPosition.zoom >= GATE_MIN_ZOOM
    markers.forEach { it.isVisible = visible }
}

/**
 * A marker image drawn from a view, at the size the app's marker images take (drawn for a 320 dpi
 * screen, as the host's map markers are).
 */
fun Bitmap.scaleMarkerBitmap(context: Context): Bitmap = scaleForTargetMap(context, MapType.KAKAO_MAP)

@JvmName("addGateMarkersOf")
fun addGateMarkers(map: GoogleMap, context: Context, gates: List<Gate>): List<Marker> = map.addGateMarkers(context, gates)

@JvmName("updateGateMarkerVisibilityOf")
fun updateGateMarkerVisibility(map: GoogleMap, markers: List<Marker>) = map.updateGateMarkerVisibility(markers)
