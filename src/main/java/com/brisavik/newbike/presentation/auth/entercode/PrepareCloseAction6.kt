/*
 * Callback with the same effect as PrepareCloseAction1: calls closeScreen.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class PrepareCloseAction6(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.closeScreen()
    }
}
