/*
 * Carries a remote bus route whose times are still unparsed strings.
 */
package com.kakao.mdrt.data.model.remote

data class BusRouteDto(
    val remainTime: Int,
    val estimateGetOnTime: String,
    val estimateGetOffTime: String,
    val path: List<LocationDto>,
)
