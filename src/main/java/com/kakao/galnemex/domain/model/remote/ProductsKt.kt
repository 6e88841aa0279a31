/*
 * Converts a ProductsDto by mapping each estimate through toProduct, so any fare error propagates.
 */
@file:JvmName("ProductsKt")

package com.kakao.galnemex.domain.model.remote

import com.kakao.galnemex.data.model.remote.ProductsDto

fun ProductsDto.toProducts() = Products(
    productCode = product_code,
    estimates = estimates.map { it.toProduct() }
)
