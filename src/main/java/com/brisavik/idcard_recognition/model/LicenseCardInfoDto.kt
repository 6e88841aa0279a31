/*
 * Carries license card fields, each nullable and defaulting to null, so any may be absent.
 */
package com.brisavik.idcard_recognition.model

data class LicenseCardInfoDto(
    val license_number: String? = null,
    val license_types: List<String>? = null,
    val name: String? = null,
    val resident_registration_number_prefix: String? = null,
    val valid: Boolean? = null,
    val status: String? = null,
)
