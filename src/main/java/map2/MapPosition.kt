/*
 * Holds a map zoom level and the top-left and bottom-right corner coordinates.
 */
package map2

data class MapPosition(
    val zoomLevel: Int,
    val topLeftLat: Double,
    val topLeftLng: Double,
    val bottomRightLat: Double,
    val bottomRightLng: Double,
)
