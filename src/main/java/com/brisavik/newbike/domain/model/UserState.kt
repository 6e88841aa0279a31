/*
 * Records a user's NORMAL or BAN state with optional start, end and cause.
 */
package com.brisavik.newbike.domain.model

import java.time.ZonedDateTime

data class UserState(
    val state: State,
    val startDateTime: ZonedDateTime?,
    val endDateTime: ZonedDateTime?,
    val cause: String?
) {
    enum class State {
        NORMAL,
        BAN
    }
}
