package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only calls popToHome; the name describes no behaviour of its own.
 */
internal class ResendCodeActionSix(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
