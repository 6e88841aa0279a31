/*
 * Holds a store company's code, display name text and two image URLs, one of them for map pins.
 */
package com.kakao.logistics.data.source.remote.model.conv

data class ConvStoreCompanyDto(
    val code: String,
    val display_name_text: String,
    val image_url: String,
    val map_pin_image_url: String
)
