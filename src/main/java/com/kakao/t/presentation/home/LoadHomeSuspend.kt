/*
 * Loads the home items through the view model and puts them into state only when the list is
 * non-empty. Any failure other than cancellation is logged as a warning, while cancellation is
 * rethrown so that coroutine cancellation still works.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException
import logging.Logger.LogTree

class LoadHomeSuspend(
    private val viewModel: HomeViewModel,
    private val logger: LogTree,
) {
    suspend operator fun invoke() {
        try {
            viewModel.getHome().takeUnless { it.isEmpty() }?.let {
                viewModel.setState(SetItemsState(it))
            }
        } catch (e: Throwable) {
            if (e is CancellationException) {
                throw e
            }
            logger.w(e)
        }
    }
}
