/*
 * Callback that forwards a usage manual click to the view model.
 */
package com.kakao.splyt.presentation.call

internal class UsageManualClickReference(
    private val viewModel: CallViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onUsageManualClick()
    }
}
