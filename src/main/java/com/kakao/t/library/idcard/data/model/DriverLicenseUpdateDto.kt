/*
 * Carries the same nullable, null-defaulted license fields as the read model, but refers to the
 * face image by file name instead of URL.
 */
package com.kakao.t.library.idcard.data.model

data class DriverLicenseUpdateDto(
    val product_code: String? = null,
    val license_number: String? = null,
    val license_types: List<String>? = null,
    val name: String? = null,
    val resident_registration_number_prefix: String? = null,
    val valid: Boolean? = null,
    val status: String? = null,
    val face_img_file_name: String? = null
)
