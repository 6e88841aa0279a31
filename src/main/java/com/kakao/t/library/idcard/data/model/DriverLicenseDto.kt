/*
 * Holds driver license data; every field is nullable and defaults to null, so partial data still
 * builds, and the face image is given by URL.
 */
package com.kakao.t.library.idcard.data.model

data class DriverLicenseDto(
    val product_code: String? = null,
    val license_number: String? = null,
    val license_types: List<String>? = null,
    val name: String? = null,
    val resident_registration_number_prefix: String? = null,
    val valid: Boolean? = null,
    val status: String? = null,
    val face_img_file_url: String? = null
)
