/*
 * Holds a call request estimate in which only the dispatch time is required to be non-null.
 */
package com.kakao.wheel.data.dto.api

data class CallRequestInfoDto(
    val quote_uuid: String?,
    val estimated_ai_fare: Int?,
    val estimated_dispatch_probability: Float?,
    val estimated_dispatch_time: Int
)
