/*
 * Holds an optional car number and a required, non-null manual-gear flag.
 */
package com.kakao.consignment.data.dto.api

data class CarPropertyDto(
    val car_number: String?,
    val manual_gear: Boolean
)
