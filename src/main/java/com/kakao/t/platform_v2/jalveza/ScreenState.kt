package com.kakao.t.platform_v2.jalveza

/**
 * What the PIN challenge screen shows: the dots while the PIN is entered, the outcome of the
 * check (success hands the PIN back), or an error (gateway codes 60000, 60018, 60019, others).
 */
sealed class ScreenState {
    /** The PIN is being entered; the dots show its length. */
    object Collected : ScreenState()

    /** The PIN was verified. */
    object FinalizedSuccess : ScreenState()

    /** The business account is not connected (60000). */
    object TaxiAccountNotConnected : ScreenState()

    /** The account is locked; the message is shown in a dialog (60018). */
    data class ErrorMessageInDialog(val message: String) : ScreenState()

    /** A wrong PIN; the message is shown above the dots (60019). */
    data class ErrorMessage(val message: String) : ScreenState()

    /** Any other failure. */
    object UnhandledError : ScreenState()
}
