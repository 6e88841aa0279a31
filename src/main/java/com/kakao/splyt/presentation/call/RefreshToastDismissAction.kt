/*
 * Dismiss callback that hides the refresh select-place toast through the view model.
 */
package com.kakao.splyt.presentation.call

internal class RefreshToastDismissAction(private val viewModel: CallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hideRefreshSelectPlaceToast()
    }
}
