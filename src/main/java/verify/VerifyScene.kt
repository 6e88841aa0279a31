package verify

import app.keypad.KeypadInfo
import app.pin.model.VerifyPinResponse

/**
 * The PIN check screen: the keypad in use, the last answer of the billing server and the failures
 * counted so far.
 */
data class VerifyScene(
    val pinSize: Int = 6,
    val keypadInfo: KeypadInfo? = null,
    val verifyPinResponse: VerifyPinResponse? = null,
    val failCount: Int = 0,
    val failMessage: String? = null,
) {
    /** The server has counted as many failed attempts as it allows. */
    fun isVerifyFailExceed(): Boolean =
        verifyPinResponse?.let { !it.success && it.failedAttemptCount >= it.totalAttemptCount } ?: false
}
