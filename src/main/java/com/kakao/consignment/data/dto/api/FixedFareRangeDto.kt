/*
 * Holds a fare range as two non-null integer bounds, min and max.
 */
package com.kakao.consignment.data.dto.api

data class FixedFareRangeDto(
    val min: Int,
    val max: Int,
)
