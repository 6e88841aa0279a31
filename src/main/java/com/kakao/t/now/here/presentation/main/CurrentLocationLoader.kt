/*
 * Suspends until the provider's Rx location source yields a value, and returns it.
 */
package com.kakao.t.now.here.presentation.main

import kotlinx.coroutines.rx2.await
import com.kakao.t.library.core.model.Location

internal suspend fun loadCurrentLocation(viewModel: NowHereMainViewModel): Location? {
    return viewModel.locationProvider.location.await()
}
