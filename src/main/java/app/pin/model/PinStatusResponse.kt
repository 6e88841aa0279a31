/*
 * Holds a PIN status together with three boolean flags in one immutable value.
 */
package app.pin.model

data class PinStatusResponse(
    val pinStatus: PinStatus,
    val hasCi: Boolean,
    val easyPay: Boolean,
    val canSetEasyPay: Boolean,
)
