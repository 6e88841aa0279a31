/*
 * Models the stages of a call as a closed set, so a when over CallState can cover every case
 * without an else branch.
 */
package com.kakao.wheel.domain.model.api

import java.time.Duration

sealed class CallState {
    object Unknown : CallState()
    object Dispatching : CallState()
    data class Dispatched(val eta: Duration?) : CallState()
    data class DriverArrived(
        val elapsed: Duration,
        val premiumWaitingTime: Int? = null,
        val isPremiumWaiting: Boolean? = null
    ) : CallState()
    data class Driving(val eta: Int?) : CallState()
}
