/*
 * Holds a driver license record and classifies it from the valid flag combined with the status.
 */
package app.idcard

data class DriverLicense(
    val productCode: String?,
    val name: String,
    val licenseNumber: String,
    val licenseType: List<String>,
    val birthday: String,
    val valid: Boolean,
    val status: LicenseStatus?,
    val faceImgFileUrl: String?,
) {
    /**
     * Computed once at construction, so a copy with changed fields recomputes it.
     */
    val isValidAndHasFaceImage: Boolean = this.valid && this.faceImgFileUrl != null

    fun isValidLicense(): Boolean =
        this.valid && this.status == LicenseStatus.NORMAL

    fun isInvalidLicense(): Boolean = (!this.valid && this.status != null && this.status != LicenseStatus.NORMAL)

    /**
     * None of the three checks holds when valid and status disagree, for example valid true with
     * STOPPED.
     */
    fun isNotRegistered(): Boolean = (!this.valid && this.status == null)
}
