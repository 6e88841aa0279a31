/*
 * Coroutine body that fetches the startup config and, when its notice id is newer than the cached
 * one, caches that id and flags a new notice.
 */
package com.kakao.t.presentation.home

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

class StartupNoticeCoroutine(
	private val viewModel: HomeViewModel,
	private val logger: Any
) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(
		scope: CoroutineScope
	) {
		@Suppress("TooGenericExceptionCaught")
		try {
			with(viewModel) {
				val startupConfig = configRepository.getStartup()
				val lastNoticeId = localCache.lastNoticeId
				// A missing id becomes -1, so it never beats a cached id of -1 or more; for
				// example cached 5 and fetched 7 stores 7 and flags.
				val current = startupConfig.last_notice_id ?: -1L
				if (lastNoticeId < current) {
					viewModel.localCache.lastNoticeId = current
					viewModel.updateState(ResetReducer)
				}
			}
		} catch (e: CancellationException) {
			// Rethrown so that cancelling the scope still stops the coroutine instead of being
			// logged as a failure.
			throw e
		} catch (e: Throwable) {
			(logger as Timber.Tree).w(e)
		}
	}

}
