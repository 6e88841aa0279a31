/*
 * Lets callers report a voice permission error to the view model without passing any arguments.
 */
package com.kakao.splyt.presentation.call

internal class VoicePermissionErrorRef(
    private val viewModel: CallViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onVoicePermissionError()

}
