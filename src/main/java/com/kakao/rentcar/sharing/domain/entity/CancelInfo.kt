/*
 * Bundles a fee, an overrun in minutes and a message as one value.
 */
package com.kakao.rentcar.sharing.domain.entity

data class CancelInfo(
    val holdFee: Long,
    val exceededTimeMinutes: Int,
    val message: String
)
