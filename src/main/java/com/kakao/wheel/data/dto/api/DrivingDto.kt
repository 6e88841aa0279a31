/*
 * Immutable record of one drive; only waiting_duration may be null.
 */
package com.kakao.wheel.data.dto.api

import java.util.Date

data class DrivingDto(
    val id:String,
    val start_at:Date,
    val end_at:Date,
    val distance:Int,
    val waiting_duration:Int?,
)
