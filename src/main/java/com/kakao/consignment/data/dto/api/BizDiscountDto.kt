/*
 * Carries a single integer discount that must always be supplied.
 */
package com.kakao.consignment.data.dto.api

data class BizDiscountDto(
    val discount: Int
)
