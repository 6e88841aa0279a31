package com.brisavik.newbike.presentation.auth.entercode

/**
 * Only delegates to fragment.closeScreen(); nothing else runs.
 */
internal class ResendCodeActionEight(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
