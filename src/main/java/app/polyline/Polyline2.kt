/*
 * Declares an abstract shape whose subclasses supply a list of WGS84 coordinates.
 */
package app.polyline

import geo.Wgs84Coordinate

abstract class Polyline2 {

    abstract val points: List<Wgs84Coordinate>

}
