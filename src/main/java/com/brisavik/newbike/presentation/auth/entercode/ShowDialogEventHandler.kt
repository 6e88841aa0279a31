package com.brisavik.newbike.presentation.auth.entercode

import payment4.PaymentMethods

/**
 * Resets the screen to its default message and an empty code input.
 */
internal class ShowDialogEventHandler(private val fragment: AuthEnterCodeFragment) :
    ((PaymentMethods.PaymentMethod) -> Unit) {

    override fun invoke(it: PaymentMethods.PaymentMethod) {
        fragment.showDefaultMessage()
        fragment.resetCodeInput()
    }
}
