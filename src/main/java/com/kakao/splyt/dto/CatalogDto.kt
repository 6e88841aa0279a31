/*
 * Pairs one product code with its list of estimate entries.
 */
package com.kakao.splyt.dto

data class CatalogDto(
    val product_code: String,
    val estimates: List<EstimatesDto>
)
