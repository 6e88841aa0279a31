/*
 * Pairs a fare with its discount rate; either may be null.
 */
package com.kakao.consignment.data.dto.api

data class FareWithDiscountRateDto(
    val fare: Int?,
    val discount_rate: Int?,
)
