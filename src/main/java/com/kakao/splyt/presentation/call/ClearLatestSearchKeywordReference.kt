/*
 * Zero-argument callback that forwards to CallViewModel.clearLatestSearchKeyword.
 */
package com.kakao.splyt.presentation.call

internal class ClearLatestSearchKeywordReference(private val viewModel: CallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearLatestSearchKeyword()
    }
}
