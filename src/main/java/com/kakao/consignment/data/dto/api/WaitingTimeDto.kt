/*
 * Wraps a single required integer time value that has no default.
 */
package com.kakao.consignment.data.dto.api

data class WaitingTimeDto(
    val time: Int
)
