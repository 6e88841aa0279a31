package com.brisavik.newbike.data.model

//이용 완료시 동의 요청 바디스펙
data class CompleteAgreeDto(
    val end_area_type: String
)
