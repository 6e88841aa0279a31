/*
 * Pairs a product code with its list of estimates.
 */
package com.kakao.splyt.data.dto

data class CatalogDto(
    val product_code: String,
    val estimates : List<EstimatesDto>
    )
