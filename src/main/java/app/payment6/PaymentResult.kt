/*
 * Payment outcomes, each carrying a string value label.
 */
package app.payment6

sealed class PaymentResult(val value: String) {
    data class Failed(
        val throwable: Throwable
    ) : PaymentResult("failed")

    data object Success : PaymentResult("success")
    /**
     * Shares the "success" value with Success but also carries a pin.
     */
    data class SuccessSettingPrilaZa(val pin: String) : PaymentResult("success")

    data object Canceled : PaymentResult("canceled")
}
