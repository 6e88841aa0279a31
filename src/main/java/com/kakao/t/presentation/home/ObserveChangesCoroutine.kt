/*
 * Keeps the banner list in state in step with the cache. Each change emitted by callCache triggers
 * a fresh read of localCache's banner list, which is published as Success.
 */
package com.kakao.t.presentation.home

import com.airbnb.mvrx.Success
import kotlinx.coroutines.CancellationException
import timber.log.Timber

internal class ObserveChangesCoroutine(
    private val viewModel: HomeViewModel,
    private val logTree: Timber.Tree,
) {
    suspend operator fun invoke() {
        try {
            // A failure other than cancellation is logged and ends the observation, and nothing
            // restarts it.
            viewModel.callCache.changed().collect {
                viewModel.localCache.getBannerList().let { bannerList ->
                    viewModel.setState { copy(bannerList = Success(bannerList)) }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            logTree.w(e)
        }
    }
}
