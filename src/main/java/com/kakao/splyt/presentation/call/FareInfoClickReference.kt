/*
 * Zero-argument callback that forwards a fare info click to the view model.
 */
package com.kakao.splyt.presentation.call

internal class FareInfoClickReference(private val viewModel: CallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onFareInfoClick()
    }
}
