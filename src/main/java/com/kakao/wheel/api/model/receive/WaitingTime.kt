/*
 * Wraps a single integer waiting time value, with no parceling support.
 */
package com.kakao.wheel.api.model.receive

data class WaitingTime(
    val time: Int
)
