package com.kakao.rentcar.data.entity

/**
 * 보험 상품
 */
data class InsurancesVO(
    val counterpart: List<InsuranceVO>,
    val driver: List<InsuranceVO>
)
