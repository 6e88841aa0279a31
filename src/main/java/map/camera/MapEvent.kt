/*
 * Defines a closed set of map events: camera move start and end, map and POI taps, marker and
 * info-window clicks, idle and view resizing, so a when over MapEvent can be exhaustive.
 */
package map.camera

import android.graphics.Rect
import app.map.model.MapItem
import app.map6.MapLayerItem
import geo.Wgs84Coordinate
import units.Radian

sealed class MapEvent {
    /**
     * Camera values may be null when a move starts, while MapCameraMoveEnded requires every one of
     * them.
     */
    data class MapCameraMoveStarted(
        val pos: Wgs84Coordinate?,
        val zoomLevel: Int?,
        val rotation: Radian?,
        val tilt: Radian?,
        val gestureType : GestureType2,
    ) : MapEvent()

    data class MapCameraMoveEnded(
        val pos: Wgs84Coordinate,
        val zoomLevel: Int,
        val rotation: Radian,
        val tilt: Radian,
        val gestureType : GestureType2
    ) : MapEvent()

    data class MapClick( val wgs84: Wgs84Coordinate) : MapEvent()

    data class MapLongClick( val wgs84: Wgs84Coordinate) : MapEvent()

    data class MapMarkerClick(val markerItem: MapLayerItem) : MapEvent()

    data class MapInfoWindowClick(val infoWindowItem: MapItem) : MapEvent()

    data class MapPoiClick( val poiId: String, val wgs84: Wgs84Coordinate) : MapEvent()

    /**
     * Carries no data, so one shared object stands for every idle notification.
     */
    object MapIdle : MapEvent()

    data class MapViewResized(val rect: Rect) : MapEvent()
}
