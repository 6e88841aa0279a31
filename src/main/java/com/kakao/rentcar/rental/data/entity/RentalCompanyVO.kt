/*
 * Holds a rental company's identity and contact details; only id is nullable.
 */
package com.kakao.rentcar.rental.data.entity

data class RentalCompanyVO(
    val id: String?,
    val name: String,
    val contact: String,
    val address: String,
    val ceo_name: String,
    val registration_no: String
)
