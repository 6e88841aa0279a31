/*
 * Starts the fragment's map view and suspends until its KakaoMap is ready. It then stores the map
 * on the fragment and configures it, starts observing and fetches startup data. fragment.map must
 * be assigned first because setupMap is called on it.
 */
package com.kakao.t.now.here.presentation.main.map

import app.kakaomap2.startAndAwait
import timber.log.Timber
import java.util.concurrent.CancellationException

internal suspend fun MapStartupJob(fragment: NowHereMapFragment, logger: Timber.Tree) {
    try {
        val kakaoMap = fragment.binding.mapView.startAndAwait(com.kakao.t.now.here.presentation.main.map.MapLifeCycleHandler(fragment))
        fragment.map = kakaoMap
        with(fragment) { fragment.map.setupMap() }
        fragment.observe()
        fragment.viewModel.fetchStartUp()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        logger.w(e)
    }
}
