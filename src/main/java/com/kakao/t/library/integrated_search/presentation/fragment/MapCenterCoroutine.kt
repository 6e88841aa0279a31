/*
 * Moves the map camera to the fragment's current location. Cancellation is rethrown, and any other
 * failure is dropped, leaving the camera where it was.
 */
package com.kakao.t.library.integrated_search.presentation.fragment

import com.kakao.t.library.core.model.Location
import com.kakao.vectormap.KakaoMap
import java.util.concurrent.CancellationException

internal class MapCenterCoroutine(
    private val fragment: BelveRoConfirmFragment,
    private val kakaoMap: KakaoMap
) {
    suspend fun run() {
        try {
            val location: Location = fragment.getCurrentLocation()
            with(fragment) { kakaoMap.moveCameraTo(location.lat, location.lng) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    }
}
