/*
 * CDD payload fields: address with coordinates and zipcode, job and business codes with optional
 * free-text descriptions, and email.
 */
package com.kakao.aml.data.model

data class AmlCddPostDto(
    val address: String,
    val address_detail: String,
    val lat: Double,
    val lng: Double,
    val zipcode: String,
    val job_type: String,
    val job_type_etc_description: String? = null,
    val business_type: String?,
    val business_type_etc_description: String?,
    val email: String
)
