/*
 * A serializable latitude and longitude pair whose toString labels it Wgs84.
 */
package geo

import java.io.Serializable

data class Wgs84Coordinate(
    val latitude: Double,
    val longitude: Double
) : Serializable {

    /**
     * Only NaN is rejected, so an out-of-range latitude such as 200.0 still passes.
     */
    fun isValid(): Boolean {
        return !(latitude.isNaN() || longitude.isNaN())
    }

    companion object {
        val dummy = Wgs84Coordinate(latitude = 37.5657037, longitude = 126.9768616)
    }

    override fun toString(): String = "Wgs84(latitude=$latitude, longitude=$longitude)"
}
