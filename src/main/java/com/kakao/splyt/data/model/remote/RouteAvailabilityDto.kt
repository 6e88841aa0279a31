/*
 * Carries an availability flag plus an optional reason made of a code and message.
 */
package com.kakao.splyt.data.model.remote

data class RouteAvailabilityDto(
    val available: Boolean,
    val reason: ReasonDto?
) {
    data class ReasonDto(
        val code: String,
        val message: String
    )
}
