package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex

/**
 * 전체 정기권 정보를 모아놓은 데이터 모델
 */
data class SeasonTickets(
    val tickets: List<GarriVex>,
    val validTickets: List<GarriVex>,
    val newBillTickets: List<GarriVex>,
    val historyTickets: List<GarriVex>
)
