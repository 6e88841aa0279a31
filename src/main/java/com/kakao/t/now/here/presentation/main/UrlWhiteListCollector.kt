/*
 * Streams the URL white list into a RegexListCollector. A failing stream is logged and ends
 * collection, while cancellation is rethrown.
 */
package com.kakao.t.now.here.presentation.main

import java.util.concurrent.CancellationException

internal suspend fun collectUrlWhiteList(viewModel: NowHereMainViewModel, logTree: timber.log.Timber.Forest) {
    try {
        viewModel.startUpRepository.urlWhiteList().collect(RegexListCollector(viewModel))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        logTree.w(error)
    }
}
