/*
 * Immutable snapshot of a map camera: position, rotation, tilt, zoom, padding, radius and the
 * visible corner pair, with checks for an unset rectangle.
 */
package app.map4

import geo.Wgs84Coordinate
import units.Radian

data class MapCameraState(
    val pos: Wgs84Coordinate = Wgs84Coordinate(0.0, 0.0),
    val rotation: Radian = Radian(0.0),
    val tilt: Radian = Radian(0.0),
    val zoomLevel: Int = 16,
    val padding: CameraPadding = CameraPadding(0, 0, 0, 0),
    val radius: Int = 0,
    //camera 视角范围 [左 ,右]
    val mapRectPoint: Pair<Wgs84Coordinate, Wgs84Coordinate> = Wgs84Coordinate(0.0, 0.0) to Wgs84Coordinate(0.0, 0.0)
) {
    /**
     * 判断当前地图视角范围是否无效
     */
    fun inValidRect(): Boolean {
        // Two (0,0) corners are the default, so this means never set; a real view with both
        // corners exactly there also counts as invalid.
        return mapRectPoint == Wgs84Coordinate(0.0, 0.0) to Wgs84Coordinate(0.0, 0.0)
    }

    // 判断当前zoomLevel 是否 maxLevel 或  minLevel
    fun isMaxZoomLevel() = zoomLevel == 21

    /**
     * Default zoom 16 lies between these bounds.
     */
    fun isMinZoomLevel() = zoomLevel == 6
}
