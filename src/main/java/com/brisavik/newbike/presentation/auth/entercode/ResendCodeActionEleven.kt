package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to fragment.closeScreen(), the same as the other variants.
 */
internal class ResendCodeActionEleven(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
