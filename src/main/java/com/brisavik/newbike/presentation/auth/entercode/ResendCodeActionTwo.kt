package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to popToHome, like the other ResendCodeAction classes.
 */
internal class ResendCodeActionTwo(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
