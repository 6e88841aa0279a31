/*
 * Holds schedule data as raw strings, leaving all parsing to its mapper.
 */
package com.kakao.mdrt.data.model.remote

data class RegularScheduleInfoResponseDto(
    val regularStartDateTime: String,
    val regularEndDateTime: String,
    val regularStartDate: String,
    val regularStartTime: String,
    val regularEndDate: String,
    val regularEndTime: String,
    val timesOfUpRoute: String,
    val timesOfDownRoute: String,
)
