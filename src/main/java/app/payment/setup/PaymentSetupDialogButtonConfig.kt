/*
 * Holds cancel and confirm button texts for the coupon and payment screens. Every text starts as
 * Default, so the screen passes its own fallback string to getValue.
 */
package app.payment.setup

data class PaymentSetupDialogButtonConfig(
    val couponScreenConfig: Screen = Screen(),
    val paymentScreenConfig: Screen = Screen(),
) {
    data class Screen(
        val cancelButtonText: ButtonText = ButtonText.Default,
        val confirmButtonText: ButtonText = ButtonText.Default,
    )

    sealed interface ButtonText {
        /**
         * Custom 이면 해당 문구를, Default 이면 defaultValue 를 반환한다.
         */
        fun getValue(defaultValue: String): String = when (this) {
            is Default -> defaultValue
            is Custom -> text
        }

        /**
         * Default means the caller's fallback string is used.
         */
        data object Default : ButtonText

        data class Custom(val text: String) : ButtonText
    }
}
