/*
 * Wraps one integer waiting time in a data class.
 */
package com.kakao.wheel.domain.model.api

data class WaitingTime(
    val time: Int
)
