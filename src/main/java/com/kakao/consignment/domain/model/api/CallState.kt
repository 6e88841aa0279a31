/*
 * Sealed set of call progress states: dispatch and driving carry a nullable ETA, arrival carries
 * elapsed time with optional premium-waiting data.
 */
package com.kakao.consignment.domain.model.api

sealed class CallState {
    // 기사 배차됨
    data class Dispatched(val eta: Int?): CallState()
    // 기사 주행중
    data class Driving(val eta: Int?): CallState()
    // 기사 주차중
    object DrivingParking: CallState()
    // 기사 도착함
    data class DriverArrived(
        val elapsed: Int,
        val premiumWaitingTime: Int? = null,
        val isPremiumWaiting: Boolean? = null
    ): CallState()

    object Unknown: CallState()
}
