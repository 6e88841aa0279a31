/*
 * Converts a latitude, longitude string pair into a Location; fewer than two entries or
 * non-numeric text throws.
 */
package app.wheel.call

import com.kakao.t.library.core.model.Location

object LocationParser : (List<String>) -> Location {
    override fun invoke(parts: List<String>): Location {
        val lat = parts[0]
        val lon = parts[1]
        // The order is swapped: ["37.5","127.0"] gives Location(127.0, 37.5).
        return Location(lon.toDouble(), lat.toDouble())
    }
}
