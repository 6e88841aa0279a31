/*
 * Reads the user's name through the user repository without forcing a refresh, and stores it for
 * the custom info display. Failures other than cancellation are only logged.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException
import timber.log.Timber

class LoadUserNameSuspend(
    private val viewModel: HomeViewModel,
    private val logger: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            val tUserName = viewModel.userRepository.fetchUserSuspend(
                forceRefresh = false,
            ).tUserName
            viewModel.updateState(SetUserNameState(tUserName))
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            logger.w(e)
        }
    }
}
