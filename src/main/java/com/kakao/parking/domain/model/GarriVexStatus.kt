/*
 * Closed set of season-ticket states: detail or billing wrapping a ticket, expired with no data,
 * or failed with its throwable.
 */
package com.kakao.parking.domain.model

import com.kakao.parking.data.model.GarriVex

/**
 * 정기권 상태를 정의한 타입
 */
sealed class GarriVexStatus {
    data class Detail(val ticket: GarriVex) : GarriVexStatus()
    data class Billing(val ticket: GarriVex) : GarriVexStatus()
    object Expired : GarriVexStatus()
    data class Failed(val throwable: Throwable) : GarriVexStatus()
}
