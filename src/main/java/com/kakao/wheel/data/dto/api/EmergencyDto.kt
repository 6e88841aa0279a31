/*
 * Wraps a single non-null message string, with no other fields.
 */
package com.kakao.wheel.data.dto.api

data class EmergencyDto(
    val message: String
)
