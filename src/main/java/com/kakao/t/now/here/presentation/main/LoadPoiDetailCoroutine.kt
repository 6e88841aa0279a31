/*
 * Loads a POI's details from the regions repository and shows them. Any failure except
 * cancellation marks poiThreadData as Fail, then a new viewModelScope coroutine falls back to
 * HCodes for the location or the default POI.
 */
package com.kakao.t.now.here.presentation.main

import com.kakao.t.library.core.model.Location
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import timber.log.Timber

class LoadPoiDetailCoroutine(
    private val viewModel: NowHereMainViewModel,
    private val poiId: String?,
    private val location: Location?
) {
    suspend operator fun invoke() {
        try {
            val poiDetail = viewModel.regionsRepository.getPoiDetail(poiId)
            // A null detail makes requireNotNull throw, so it takes the same fallback path.
            viewModel.showPoiDetail(requireNotNull(poiDetail))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            viewModel.updateState(SetPoiErrorStateLambda(e))
            viewModel.viewModelScope.launch {
                AwaitStateLoadHCodesCoroutine(
                    viewModel = viewModel,
                    location = location,
                    logTree = Timber.Forest
                ).invoke()
            }
        }
    }
}
