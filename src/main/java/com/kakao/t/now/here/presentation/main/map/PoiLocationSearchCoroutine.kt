/*
 * Handles a tap at a POI position. It logs the event and asks the view model whether the spot is
 * restricted. If it is not, it re-shows the previously focused POI as an unfocused label, chosen
 * by the current screen mode, and then requests POI detail for the tapped position. Label display
 * runs in fragment-lifecycle coroutines after a short delay, while the detail request follows
 * directly in this call. Errors other than cancellation are logged.
 */
package com.kakao.t.now.here.presentation.main.map

import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.withState
import com.kakao.t.library.core.model.Location
import com.kakao.t.now.here.presentation.main.ScreenMode
import com.kakao.vectormap.KakaoMap
import com.kakao.vectormap.LatLng
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class PoiLocationSearchCoroutine(
    private val fragment: NowHereMapFragment,
    private val position: LatLng,
    private val poiName: String,
    private val poiAddress: String,
    private val map: KakaoMap,
    private val logger: Timber.Tree
) {
    suspend operator fun invoke() {
        try {
            fragment.logTiaraEvent(
                actionName = "지금여기_메인_지도탐색",
                eventMetas = mapOf("id" to "poi")
            )

            // A restricted position skips both the label restore and the detail request, so
            // nothing further happens.
            val isRestricted = fragment.viewModel.isRestrictedArea(
                location = Location(
                    lat = position.latitude,
                    lng = position.longitude
                )
            )

            if (!isRestricted) {
                // withState reads the current state synchronously, so the launches below are
                // scheduled before getLocationForPoiDetail is called.
                withState(fragment.viewModel) { state ->
                    if (state.screenMode is ScreenMode.PoiDetailMode) {
                        val label =
                            with(fragment) { map.getFocusedPoiLayer() }?.getLabel(state.screenMode.poiDetail.code)
                                ?: return@withState
                        fragment.lifecycleScope.launch {
                            try {
                                // This waits 100 ms before showing the label. The launch is tied
                                // to the fragment's lifecycle, not to this call.
                                delay(100)
                                fragment.showUnfocusedPoiLabel(label.position, label.labelId)
                            } catch (e: CancellationException) {
                                // It is rethrown so that cancellation of the lifecycle scope is
                                // not swallowed by the Throwable catch below.
                                throw e
                            } catch (e: Throwable) {
                                Timber.w(e)
                            }
                        }
                    } else if (state.screenMode is ScreenMode.DestinationMode) {
                        state.destinationPoi?.let {
                            fragment.lifecycleScope.launch {
                                try {
                                    delay(100)
                                    // This local shadows the tapped position. It holds the
                                    // destination POI's own location.
                                    val position = LatLng.from(
                                        it.location.lat,
                                        it.location.lng
                                    )
                                    fragment.showUnfocusedPoiLabel(position, it.code)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    Timber.w(e)
                                }
                            }
                        }
                    } else if (state.screenMode is ScreenMode.ParentScreenMode) {
                        (state.screenMode.parentMode as? ScreenMode.PoiDetailMode)?.takeIf {
                            // Skips restoring when the parent detail POI sits at the position just
                            // tapped.
                            it.position != position
                        }?.let {
                            fragment.lifecycleScope.launch {
                                try {
                                    delay(100)
                                    fragment.showUnfocusedPoiLabel(it.position, it.poiDetail.code)
                                } catch (e: CancellationException) {
                                    throw e
                                } catch (e: Throwable) {
                                    Timber.w(e)
                                }
                            }
                        }
                    }
                }
                fragment.viewModel.getLocationForPoiDetail(
                    defaultLocation = Location(
                        lat = position.latitude,
                        lng = position.longitude
                    )
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Failures here, including those from isRestrictedArea or getLocationForPoiDetail, go
            // to the injected logger rather than Timber.
            logger.w(e)
        }
    }
}
