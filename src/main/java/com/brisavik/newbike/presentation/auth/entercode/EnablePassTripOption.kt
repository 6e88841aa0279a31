/*
 * Counterpart of DisablePassTripOption: each call reports a pass-use option click with true.
 */
package com.brisavik.newbike.presentation.auth.entercode

import auth.entercode.AuthEnterCodeViewModel

internal class EnablePassTripOption(private val viewModel: AuthEnterCodeViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.onClickPassUseOption(true)
    }
}
