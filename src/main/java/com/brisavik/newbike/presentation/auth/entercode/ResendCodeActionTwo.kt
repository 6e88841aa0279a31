package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to closeScreen, like the other ResendCodeAction classes.
 */
internal class ResendCodeActionTwo(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
