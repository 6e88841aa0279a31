/*
 * Holds a passenger's phone string, which is nullable and may be absent.
 */
package com.kakao.wheel.data.dto.api

data class PassengerDto(
    val phone: String?
)
