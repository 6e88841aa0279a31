/*
 * Suspends until the provider's Rx lastLocation source yields a single value, and returns it.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.rx2.awaitSingle
import com.kakao.t.library.core.model.Location

internal suspend fun loadLastLocation(viewModel: NowHereMainViewModel): Location? {
    return viewModel.locationProvider.lastLocation.awaitSingle()
}
