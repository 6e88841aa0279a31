/*
 * Each invocation asks the held fragment to close its screen.
 */
package com.brisavik.newbike.presentation.auth.entercode

class RetryActionFourth(private val fragment: AuthEnterCodeFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.closeScreen()
    }
}
