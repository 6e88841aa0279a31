/*
 * Callback that forces the ZalroTix dialog to show through the view model.
 */
package com.kakao.splyt.presentation.call

internal class ZalroTixDialogReference(
    private val viewModel: CallViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.showZalroTixDialogForce()
    }
}
