/*
 * Wraps one of three notification states in an immutable value.
 */
package com.kakao.rentcar.rental.data.entity

data class NotificationState(
    val state: State
) {
    enum class State {
        ENABLE_NOTIFICATION,
        DISABLE_NOTIFICATION,
        DISABLE_NOTIFICATION_CHANNEL
    }
}
