/*
 * Returns an AuthEnterCodeState's authAsync, widened to Any?, as a single-function object.
 */
package com.brisavik.newbike.presentation.auth.entercode

internal object AuthAsyncProperty : (AuthEnterCodeState) -> Any? {
    override fun invoke(state: AuthEnterCodeState) = state.authAsync
}
