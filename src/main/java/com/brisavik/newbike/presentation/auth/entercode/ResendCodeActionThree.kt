package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to fragment.popToHome(); it makes no resend call.
 */
internal class ResendCodeActionThree(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
