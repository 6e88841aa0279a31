/*
 * Holds PIN attempt counts, status and flags for existence, integration and easy pay.
 */
package app.pin.model

data class PinInformation(
    val easyPay: Boolean,
    val failedAttemptCount: Int,
    val totalAttemptCount: Int,
    val status: PinStatus,
    val exists: Boolean,
    val integrated: Boolean
)
