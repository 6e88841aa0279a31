/*
 * Callback that sets the view model's pass-use state to false on every invocation.
 */
package com.brisavik.newbike.presentation.auth.qr

import app.auth.qr.AuthQRViewModel

internal class PassUseStateOff(
    private val viewModel: AuthQRViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.setPassUseState(false)
    }
}
