/*
 * Pairs a use flag with an integer discount; both are required.
 */
package com.kakao.consignment.data.dto.api

data class BizDiscountInfoDto(
    val use: Boolean,
    val discount: Int
)
