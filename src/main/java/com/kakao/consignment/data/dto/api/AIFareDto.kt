/*
 * Carries one integer fare; building it without a value gives 0.
 */
package com.kakao.consignment.data.dto.api

data class AIFareDto(
    val fare: Int = 0
)
