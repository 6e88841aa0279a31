/*
 * Pairs a fuel type string with an integer remaining percentage; nothing here bounds its range.
 */
package com.kakao.rentcar.sharing.data.entity

data class FuelVO(
    val type: String,
    val remaining_percent: Int
)
