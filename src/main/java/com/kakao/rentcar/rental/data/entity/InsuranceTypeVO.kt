/*
 * Pairs an insurance type code with its text; FareVO refers to it.
 */
package com.kakao.rentcar.rental.data.entity

data class InsuranceTypeVO(
    val code: String,
    val text: String
)
