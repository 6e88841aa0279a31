package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to closeScreen, the same as ResendCodeAction and its siblings.
 */
internal class ResendCodeActionNine(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
