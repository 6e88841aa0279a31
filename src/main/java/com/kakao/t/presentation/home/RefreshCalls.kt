/*
 * Calls callRepository.get() and discards its result; non-cancellation failures are logged,
 * cancellation is rethrown.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException

private suspend fun HomeViewModel.refreshCalls(
    logTree: timber.log.Timber.Tree,
) {
    runCatching {
        callRepository.get()
    }.onFailure {
        if (it is CancellationException) throw it else logTree.w(it)
    }
}
