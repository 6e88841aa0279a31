package com.brisavik.newbike.presentation.auth.entercode

import c00.PaymentMethods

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
