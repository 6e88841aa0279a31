/*
 * Carries an update outcome, and errorMessage defaults to null when omitted.
 */
package app.idcard

data class DriverLicenseUpdateResult(
    val success: Boolean,
    val status: String,
    val errorMessage: String? = null
)
