/*
 * Classifies a license holder's record by combining its valid flag with the optional status.
 */
package com.brisavik.idcard_recognition.model

import app.idcard.LicenseStatus

data class LicenseInfo(
    val name: String,
    val licenseNumber: String,
    val licenseType: List<String>,
    val birthday: String,
    val valid: Boolean,
    val status: LicenseStatus?,
) {

    fun isInvalidLicense(): Boolean {
        return (!valid && status != null && status != LicenseStatus.NORMAL)
    }

    /**
     * Valid with a non-NORMAL status, or invalid with NORMAL, makes all three checks false.
     */
    fun isValidLicense(): Boolean {
        return (valid && status == LicenseStatus.NORMAL)
    }

    fun isNotRegistered(): Boolean {
        return (!valid && status == null)
    }
}
