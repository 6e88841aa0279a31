/*
 * Holds a coordinate pair with an optional bearing that may be null.
 */
package app.model3

data class Position(
    val latitude: Double,
    val longitude: Double,
    val bearing: Double?
)
