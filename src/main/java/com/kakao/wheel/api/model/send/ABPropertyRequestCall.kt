/*
 * Holds four nullable strings plus a non-nullable Int way_point_number, none with defaults.
 */
package com.kakao.wheel.api.model.send

data class ABPropertyRequestCall(
    val session_id: String?,
    val call_id: String?,
    val destination_generate_from: String?,
    val phone_number: String?,
    val way_point_number: Int
)
