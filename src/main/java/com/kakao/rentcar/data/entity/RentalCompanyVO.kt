/*
 * Holds rental company details, where only the id may be null.
 */
package com.kakao.rentcar.data.entity

data class RentalCompanyVO(
    val id: String?,
    val name: String,
    val contact: String,
    val address: String,
    val ceo_name: String,
    val registration_no: String,
)
