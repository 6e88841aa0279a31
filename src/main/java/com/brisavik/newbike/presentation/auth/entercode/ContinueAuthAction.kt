/*
 * Callback forwarding each invocation to the fragment's continueAuth, with no arguments.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal class ContinueAuthAction(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.continueAuth()
    }
}
