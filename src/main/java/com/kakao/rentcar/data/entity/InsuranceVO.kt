package com.kakao.rentcar.data.entity

/**
 * 보험 정보
 */
data class InsuranceVO(
    val name: String,
    val sub_text: String,
    val indemnification_fee: String,
    val coverage_fare: String
)
