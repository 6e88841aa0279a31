/*
 * Pairs two immutable lists of insurance entries, counterpart and driver, as one value.
 */
package com.kakao.rentcar.rental.data.entity

data class InsurancesVO (
    val counterpart: List<InsuranceVO>,
    val driver  : List<InsuranceVO>
)
