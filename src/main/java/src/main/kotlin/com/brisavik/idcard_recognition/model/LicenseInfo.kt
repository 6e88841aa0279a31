package com.brisavik.idcard_recognition.model

import license.CarType

data class LicenseInfo(
    val name: String,
    val licenseNumber: String,
    val licenseType: List<String>,
    val birthday: String,
    val valid: Boolean,
    val status: CarType?,
) {

    /**
     * These three checks do not cover every case: valid with a non-NORMAL status, or invalid with
     * NORMAL, matches none.
     */
    fun isInvalidLicense(): Boolean {
        return (!valid && status != null && status != CarType.NORMAL)
    }

    fun isValidLicense(): Boolean {
        return (valid && status == CarType.NORMAL)
    }

    fun isNotRegistered(): Boolean {
        return (!valid && status == null)
    }
}
