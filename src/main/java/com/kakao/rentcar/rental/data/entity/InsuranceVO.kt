/*
 * Describes an insurance option; its fee and coverage fare are strings, not numbers.
 */
package com.kakao.rentcar.rental.data.entity

data class InsuranceVO(
    val name: String,
    val sub_text: String,
    val indemnification_fee: String,
    val coverage_fare: String
)
