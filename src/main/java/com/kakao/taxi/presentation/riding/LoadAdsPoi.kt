/*
 * Fetches ads POI data for a partner place and posts the first entry, or posts a failure signal.
 */
package com.kakao.taxi.presentation.riding

import com.kakao.taxi.model.AdsPoiData
import com.kakao.taxi.model.AdsPoiResponse
import java.util.concurrent.CancellationException

suspend fun loadAdsPoi(viewModel: RidingViewModel, partnerPlaceId: String): Unit = try {
    val response: AdsPoiResponse? = viewModel.getLocationUseCase.getAdsPoi(partnerPlaceId)
    // A null response, null list or empty list all give null here.
    val data: AdsPoiData? = response?.adsPois?.firstOrNull()
    if (data != null) {
        viewModel._adsPoiLiveData.postValue(data)
    } else {
        viewModel._adsPoiFail.postValue(Unit)
    }
} catch (e: CancellationException) {
    // Rethrown so coroutine cancellation propagates instead of posting a failure.
    throw e
} catch (t: Throwable) {
    viewModel._adsPoiFail.postValue(Unit)
}
