package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to fragment.closeScreen(); it makes no resend call.
 */
internal class ResendCodeActionThree(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
