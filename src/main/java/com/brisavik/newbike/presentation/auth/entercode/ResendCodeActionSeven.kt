package com.brisavik.newbike.presentation.auth.entercode

/**
 * Delegates to closeScreen; its behaviour matches the other numbered variants.
 */
internal class ResendCodeActionSeven(private val fragment: AuthEnterCodeFragment) : () -> Unit {
    override fun invoke() {
        fragment.closeScreen()
    }
}
