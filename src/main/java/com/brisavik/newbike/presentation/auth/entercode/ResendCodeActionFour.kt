package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to popToHome; it has no resend logic.
 */
internal class ResendCodeActionFour(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
