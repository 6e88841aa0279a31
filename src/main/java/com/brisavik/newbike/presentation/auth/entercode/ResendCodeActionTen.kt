package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to popToHome; it makes no resend request.
 */
internal class ResendCodeActionTen(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
