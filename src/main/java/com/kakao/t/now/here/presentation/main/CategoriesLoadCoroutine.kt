/*
 * Feeds the category flow into FeedCollector; cancellation propagates, while any other error is
 * logged and ends collection quietly.
 */
package com.kakao.t.now.here.presentation.main

import timber.log.Timber
import java.util.concurrent.CancellationException

suspend fun NowHereMainViewModel.categoriesLoadExecuting() {
    try {
        feedRepository.categories()
            .collect(FeedCollector(this))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.w(e)
    }
}
