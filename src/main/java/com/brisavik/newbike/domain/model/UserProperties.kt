/*
 * Groups a user's nullable transfer expiration time with membership text entries, each tagged with
 * its screen, or UNKNOWN.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class UserProperties(
    val transferExpirationDateTime: ZonedDateTime?,
    val membershipContents: List<UserMembershipContent>
) {
    data class UserMembershipContent(
        val screen: Screen,
        val content: String,
    ) {
        enum class Screen {
            BIKE_HOME,
            BIKE_PASS_PURCHASE,
            UNKNOWN
        }
    }
}
