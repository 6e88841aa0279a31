/*
 * Wraps one non-nullable Boolean, with data class equality, hashing and copy.
 */
package com.kakao.splyt.data.dto

data class RouteAvailabilityDto(
    val available: Boolean
)
