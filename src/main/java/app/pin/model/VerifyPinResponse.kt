/*
 * Reports one PIN check's outcome with failed and total attempt counts.
 */
package app.pin.model

data class VerifyPinResponse(
    val success: Boolean,
    val failedAttemptCount: Int,
    val totalAttemptCount: Int,
)
