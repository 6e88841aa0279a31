/*
 * Serializable pairing of a driver id with that driver's Position.
 */
package app.model

import java.io.Serializable

data class NearbyDriver(
    val driverId: String,
    val position: Position
) : Serializable
