/*
 * Holds an optional due time and an optional membership content list; either may be null.
 */
package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

data class UserPropertiesVO(
    val next_transfer_due_dt: ZonedDateTime?,
    val user_membership_contents: List<UserMembershipContentVO>?
) {
    data class UserMembershipContentVO(
        val screen: String,
        val content: String
    )
}
