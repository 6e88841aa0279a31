/*
 * On a PaymentMethod2 event, shows the fragment's default message and then clears the code input;
 * the event value itself is not read.
 */
package com.brisavik.newbike.presentation.auth.entercode

import payment4.PaymentProviders

internal class ShowDialogEventHandler(private val fragment: AuthEnterCodeFragment) :
    ((PaymentProviders.PaymentMethod2) -> Unit) {

    override fun invoke(it: PaymentProviders.PaymentMethod2) {
        fragment.showDefaultMessage()
        fragment.resetCodeInput()
    }
}
