/*
 * No-argument callback; each invocation calls closeScreen on the fragment.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class PrepareCloseAction1(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.closeScreen()
    }
}
