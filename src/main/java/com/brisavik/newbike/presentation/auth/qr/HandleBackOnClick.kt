/*
 * Callback that delegates each invocation to the fragment's handleBack, holding no state.
 */
package com.brisavik.newbike.presentation.auth.qr

internal class HandleBackOnClick(
    private val fragment: AuthQRFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.handleBack()
    }
}
