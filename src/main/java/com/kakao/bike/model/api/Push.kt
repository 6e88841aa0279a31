/*
 * Carries a push notification whose four fields are all nullable.
 */
package com.kakao.bike.model.api

data class Push(
    val type: Type?,
    val trip_id: Long?,
    val status: Trip.Status?,
    val message: String?
) {
    enum class Type {
        COMPLETED,
        CANCELED,
        WARNING_PENALTY,
        PENALTY,
        PAUSED,
        LONGTIME
    }
}
