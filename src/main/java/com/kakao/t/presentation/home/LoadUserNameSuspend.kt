package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException
import logging.Logger.LogTree

/**
 * Reads the user name, using cached data when available, and stores it in state.
 */
class LoadUserNameSuspend(
    private val viewModel: HomeViewModel,
    private val logger: LogTree,
) {
    suspend operator fun invoke() {
        try {
            val tUserName = viewModel.userRepository.fetchUserSuspend(
                forceToFetch = false,
            ).tUserName
            viewModel.setState(SetUserNameState(tUserName))
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine stops. Other failures are logged and the
            // state is left unchanged.
            if (e is CancellationException) {
                throw e
            }
            logger.w(e)
        }
    }
}
