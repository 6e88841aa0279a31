/*
 * No-argument callback; every invocation delegates straight to the fragment's closeScreen.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class AuthCloseAction2(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.closeScreen()
    }
}
