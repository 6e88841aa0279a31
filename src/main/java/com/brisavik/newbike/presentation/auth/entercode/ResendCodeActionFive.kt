package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to fragment.closeScreen(), the same as every ResendCodeAction variant.
 */
internal class ResendCodeActionFive(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
