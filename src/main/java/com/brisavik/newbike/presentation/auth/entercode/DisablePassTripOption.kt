/*
 * Callback that reports a pass-use option click to the view model with false.
 */
package com.brisavik.newbike.presentation.auth.entercode

import auth.entercode.AuthEnterCodeViewModel

internal class DisablePassTripOption(private val viewModel: AuthEnterCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onClickPassUseOption(false)
    }
}
