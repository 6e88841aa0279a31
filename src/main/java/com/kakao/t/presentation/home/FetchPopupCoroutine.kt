/*
 * Reads the cached user info from the view model and applies it to home state through
 * SetFlowReducer. Cancellation is rethrown; any other failure is only logged as a warning.
 */
package com.kakao.t.presentation.home

import timber.log.Timber
import java.util.concurrent.CancellationException

internal class FetchPopupCoroutine(
    private val viewModel: HomeViewModel,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            viewModel.getCachedBelveRoUserInfo()
                .let { userInfo ->
                    viewModel.updateState(SetFlowReducer(userInfo))
                }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
