/*
 * Pairs a nullable path string with a required integer time.
 */
package com.kakao.consignment.data.dto.api

data class DrivingRouteDto(
    val path: String?,
    val time: Int,
)
