/*
 * Holds the arguments for a result screen: a route, a departure time, and an optional origin route
 * and user info that default to null. Because it is Serializable, every property value must be
 * serializable too.
 */
package app.coupon.cards

import app.home.items.DepartureTime
import app.location.model.FromTo
import java.io.Serializable
import app.ride.BelveRoUserInfo

data class BelveRoResultArgs(
    val fromTo: FromTo,
    val standardTime: DepartureTime,
    val originFromTo: FromTo? = null,
    val userInfo: BelveRoUserInfo? = null
) : Serializable {

    /**
     * originFromTo 가 있으면 하위 결과 화면이다.
     */
    val isSubResultScreen get() = originFromTo != null
}
