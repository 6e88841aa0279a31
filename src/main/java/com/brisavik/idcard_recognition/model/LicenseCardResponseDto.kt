/*
 * Carries a license check result whose three fields are all required and non-null.
 */
package com.brisavik.idcard_recognition.model

data class LicenseCardResponseDto(
    val valid: Boolean,
    val status: String,
    val valid_driver_license_types: List<String>,
)
