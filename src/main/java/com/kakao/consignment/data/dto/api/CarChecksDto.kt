/*
 * Carries a status string, a required image URL list and an optional comment list.
 */
package com.kakao.consignment.data.dto.api

data class CarChecksDto(
    val status: String,
    val image_urls: List<String>,
    val comments: List<String>?
)
