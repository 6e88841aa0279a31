package com.brisavik.newbike.presentation.auth.entercode

import payment4.PaymentProviders

// Resets the error message and the entered code.
internal class ClearInputErrorAction(
    private val fragment: AuthEnterCodeFragment
) : (PaymentProviders.PaymentMethod2) -> Unit {
    /**
     * The payment method argument is ignored, so every selection clears both fields.
     */
    override fun invoke(param: PaymentProviders.PaymentMethod2) {
        fragment.viewModel.clearErrorMessage()
        fragment.viewModel.clearEnterCode()
    }
}
