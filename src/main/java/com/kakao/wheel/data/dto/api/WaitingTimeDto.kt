/*
 * Wraps a single non-null Int time, and the code gives it no unit.
 */
package com.kakao.wheel.data.dto.api

data class WaitingTimeDto(
    val time: Int
)
