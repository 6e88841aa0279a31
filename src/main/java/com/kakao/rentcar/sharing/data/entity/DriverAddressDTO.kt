/*
 * Pairs a required basic address with an optional, nullable detail line.
 */
package com.kakao.rentcar.sharing.data.entity

data class DriverAddressDTO(
    val basic_address: String,
    val detail_address: String?
)
