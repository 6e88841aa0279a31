package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to closeScreen; it makes no resend request.
 */
internal class ResendCodeActionTen(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
