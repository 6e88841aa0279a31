/*
 * Holds a license card check result: validity flag, status text, license type names, and an
 * optional error message defaulting to null.
 */
package com.kakao.t.library.idcard.data.model

data class LicenseCardResponseDto(
    val valid: Boolean,
    val status: String,
    val valid_driver_license_types: List<String>,
    val error_message: String?= null
)
