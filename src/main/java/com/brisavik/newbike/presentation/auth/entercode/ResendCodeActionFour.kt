package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to closeScreen; it has no resend logic.
 */
internal class ResendCodeActionFour(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
