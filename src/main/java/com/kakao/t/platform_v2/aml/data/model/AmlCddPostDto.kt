/*
 * Holds an address with latitude and longitude, job and business types, and email; only
 * job_type_etc_description can be left out, defaulting to null.
 */
package com.kakao.t.platform_v2.aml.data.model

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
