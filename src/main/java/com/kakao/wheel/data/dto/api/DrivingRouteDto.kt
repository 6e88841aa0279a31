/*
 * Route result pairing an optional path string with a non-null time.
 */
package com.kakao.wheel.data.dto.api

data class DrivingRouteDto(
    val path: String?,
    val time: Int
)
