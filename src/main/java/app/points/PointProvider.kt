/*
 * Base type for anything that supplies a list of WGS84 coordinates.
 */
package app.points

import geo.Wgs84Coordinate

abstract class PointProvider {
    abstract val points: List<Wgs84Coordinate>
}
