/*
 * Holds a latitude and longitude as plain Double values, with no range checks.
 */
package app.location7

data class Wgs84(
    val latitude: Double,
    val longitude: Double
)
