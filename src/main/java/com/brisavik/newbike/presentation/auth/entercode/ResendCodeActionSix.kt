package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only calls closeScreen; the name describes no behaviour of its own.
 */
internal class ResendCodeActionSix(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
