package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to fragment.popToHome(); nothing else runs.
 */
internal class ResendCodeActionEight(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.popToHome()
    }
}
