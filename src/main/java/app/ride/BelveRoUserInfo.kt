/*
 * User profile read from snake_case keys by kotlinx.serialization and also java.io.Serializable;
 * either field may be null.
 */
package app.ride

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BelveRoUserInfo(
    @SerialName("user_group")
    val userGroup: UserGroup?,
    @SerialName("wheel_count_by_month")
    val wheelCountByMonth: Int?,
) : java.io.Serializable {
    enum class UserGroup {
        HALF_WHEEL,
        PURE_WHEEL,
        PURE_PARKING,
        HALF_PARKING,
    }
}
