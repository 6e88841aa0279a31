/*
 * Serializable arguments for route search. Every field is optional, and the search time defaults
 * to now.
 */
package app.home.items

import app.location.model.BelveRoLocation
import app.ride.BelveRoUserInfo
import java.io.Serializable

data class BelveRoArgs(
    val origin: BelveRoLocation? = null,
    val destination: BelveRoLocation? = null,
    val userInfo: BelveRoUserInfo? = null,
    val searchStandardTime: DepartureTime = DepartureTime.Now
) : Serializable
