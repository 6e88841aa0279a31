/*
 * Holds an order's fare amounts and its discount-tag flag as given, with no derivation or checks.
 */
package com.kakao.logistics.domain.model.conv

data class ConvOrderFare(
    val baseAmount: Int,
    val totalFareAmount: Int,
    val weightAmount: Int,
    val imJejuAmount: Int,
    val bizDiscountAmount: Int,
    val adminDiscountAmount: Int,
    val hasDiscountTag: Boolean,
)
