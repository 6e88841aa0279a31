package com.kakao.mdrt.data.model.remote

// Dates as "yyyy-MM-dd" strings
data class ScheduleDto(
    val dateList: List<String>?
)
