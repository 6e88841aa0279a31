/*
 * Groups the estimates that were returned under one product code.
 */
package com.kakao.galnemex.domain.model.remote

data class Products(
    val productCode: String,
    val estimates: List<Product>
)
