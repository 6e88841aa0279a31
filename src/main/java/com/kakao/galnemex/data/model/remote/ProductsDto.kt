/*
 * Pairs a product code with its list of ProductDto estimates.
 */
package com.kakao.galnemex.data.model.remote

data class ProductsDto(
    val product_code: String,
    val estimates: List<ProductDto>
)
