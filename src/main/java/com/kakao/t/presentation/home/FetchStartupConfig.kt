/*
 * Fetches startup config from the view model's repository and lets any exception reach the caller.
 */
package com.kakao.t.presentation.home

internal class FetchStartupConfig(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke() = viewModel.run {
        configRepository.getStartup()
    }
}
