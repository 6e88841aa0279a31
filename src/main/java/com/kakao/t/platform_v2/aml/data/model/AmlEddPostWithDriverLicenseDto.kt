/*
 * Holds identity, driver license number, type and file name, plus the chosen transaction purpose
 * and capital source types.
 */
package com.kakao.t.platform_v2.aml.data.model

/**
 * Only the two etc descriptions are nullable, and neither has a default, so every caller must pass
 * them, even as null.
 */
data class AmlEddPostWithDriverLicenseDto(
    val resident_registration_number: String,
    val name: String,
    val driver_license_number: String,
    val driver_license_type: String,
    val file_name: String,
    val transaction_purpose_type: String,
    val transaction_purpose_type_etc_description: String?,
    val capital_source_type: String,
    val capital_source_type_etc_description: String?
)
