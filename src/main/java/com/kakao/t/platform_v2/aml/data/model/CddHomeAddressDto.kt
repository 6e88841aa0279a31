/*
 * Holds one home address and detail line, an optional zipcode, and latitude and longitude.
 */
package com.kakao.t.platform_v2.aml.data.model

data class CddHomeAddressDto(
    val address: String,
    val address_detail: String,
    val zipcode: String?,
    val lat: Double,
    val lng: Double,
)
