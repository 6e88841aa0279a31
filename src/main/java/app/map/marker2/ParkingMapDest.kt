/*
 * Builds a destination and a box around it in KATEC space, sized by how far the camera sits from
 * the visible map's top-left corner. fromMap converts the destination, the camera position and
 * that corner to KATEC, then clamps the distance on each axis. It shifts the destination both ways
 * by those distances and converts the two corners back to WGS84.
 */
package app.map.marker2

import app.lorbeto.toKatec
import app.lorbeto.toWgs84
import app.map4.MapCameraState
import geo.IntPoint
import geo.Wgs84Coordinate
import kotlin.math.absoluteValue

data class ParkingMapDest(
    val dest: Wgs84Coordinate,
    val destLT: Wgs84Coordinate,
    val destRB: Wgs84Coordinate
){
    companion object {
        const val MAX_DISTANCE = 1000

        /**
         * Builds a box around [dest] whose half-size is the camera's distance to the top-left corner
         * of the visible map, clamped to [minDistance]..[maxDistance] in KATEC units.
         */
        fun fromMap(
            mapCamera: MapCameraState,
            dest: Wgs84Coordinate,
            minDistance: Int = 0,
            maxDistance: Int = MAX_DISTANCE
        ): ParkingMapDest {
            val destPointKatec: IntPoint = dest.toKatec()
            val cameraPointKatec: IntPoint = mapCamera.pos.toKatec()
            val boundLTPointKatec: IntPoint = mapCamera.mapRectPoint.first.toKatec()


            // Caps min at maxDistance so coerceIn below never gets an empty range, which throws;
            // minDistance 1500 with maxDistance 1000 makes both bounds 1000.
            val min = if (minDistance > maxDistance) maxDistance else minDistance
            // Example: camera x 5000 and corner x 4200 give 800, kept as is, while a gap of 1500
            // becomes 1000.
            val lengthX =
                (cameraPointKatec.x - boundLTPointKatec.x).absoluteValue.coerceIn(min, maxDistance)
            val lengthY =
                (cameraPointKatec.y - boundLTPointKatec.y).absoluteValue.coerceIn(min, maxDistance)

            // LT lowers x and raises y, and RB does the opposite, so the box is 2*lengthX by
            // 2*lengthY.
            val destLTPoint =
                IntPoint(
                    destPointKatec.x - lengthX,
                    destPointKatec.y + lengthY
                ).toWgs84()

            val destRBPoint =
                IntPoint(
                    destPointKatec.x + lengthX,
                    destPointKatec.y - lengthY
                ).toWgs84()

            return ParkingMapDest(
                dest = dest,
                destLT = destLTPoint,
                destRB = destRBPoint
            )

        }
    }
}
