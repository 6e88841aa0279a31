/*
 * Hosts a Compose station-picking screen and connects it to two Mavericks view models. Tapping a
 * station fetches its direction guide; on success, the station detail activity opens for the
 * state's selected station. Device azimuth values are streamed into the selection view model. A
 * successful station validation is returned to the hosting activity as its result, which then
 * finishes. A progress dialog tracks loading in both view models, and observe() reads
 * azimuthProvider, so view() must assign it first.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.search.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import com.kakao.t.library.core.util.exception.GatewayException
import app.renbeza.createRenbezaComposeView
import app.fentevia.showCanNotReturnArea
import app.fentevia.showNoServiceArea
import kotlinx.coroutines.launch
import fentevia.map.SelectFenteViaArgs
import fentevia.map.SelectFenteViaScreen
import fentevia.map.SelectFenteViaViewModel
import sensor.OrientationTracker
import sensor.showFallbackErrorToast
import station.detail.StationDetailViewModel
import app.sharing.tiara.LocationReturnError
import app.sharing.tiara.SharingTiaraLogger
import timber.log.Timber
import java.util.concurrent.CancellationException

class SelectFenteViaFragment : RentcarBaseFragment() {
    private val selectFenteViaViewModel: SelectFenteViaViewModel by fragmentViewModel()
    private val stationDetailViewModel: StationDetailViewModel by fragmentViewModel()
    private val args: SelectFenteViaArgs by args()
    /**
     * Lateinit: reading it before view() runs throws UninitializedPropertyAccessException.
     */
    private lateinit var azimuthProvider: OrientationTracker

    override fun invalidate() {
        // Runs on each state change of either view model and combines both states into one spinner
        // decision.
        withState(selectFenteViaViewModel, stationDetailViewModel) { state, detailState ->
            // loading
            val isLoading = state.validateStationAsync is Loading ||
                    state.moveToCurrentLocationAsync is Loading ||
                    detailState.isLoading
            // Any one of the three flags keeps the dialog up, e.g. validation done but detail
            // still loading still shows it.
            if (isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }

    override fun observe() {
        // Collection is bound to the fragment's lifecycleScope and stops when that scope is
        // cancelled.
        lifecycleScope.launch {
            try {
                azimuthProvider.listen().collect { azimuth ->
                    selectFenteViaViewModel.updateAzimuth(azimuth)
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation ends the coroutine instead of being logged as
                // a sensor failure.
                throw e
            } catch (e: Throwable) {
                // Other sensor errors are only logged; azimuth updates stop but the screen keeps
                // working.
                Timber.w(e)
            }
        }
        // uniqueOnly keeps an already handled result from being delivered again on resubscription.
        // On success the station goes back under "result_data_selected_station", which the caller
        // must read with the same key; a null activity skips both result and finish.
        selectFenteViaViewModel.onAsync(
            SelectFenteViaState::validateStationAsync,
            deliveryMode = uniqueOnly("validateStationAsync"),
            onFail = { error ->
                if (error is GatewayException) {
                    // Only gateway errors carry a code to map; codes matching neither case fall to
                    // the toast.
                    when (LocationReturnError.fromValue(error.code)) {
                        LocationReturnError.UNABLE_TO_RETURN_LOCATION -> {
                            showCanNotReturnArea(error.message)
                            // Only the unable-to-return case is logged to analytics.
                            SharingTiaraLogger.FenteViaActions.showNotReturnArea()
                        }

                        LocationReturnError.OUT_OF_SERVICE_AREA -> {
                            showNoServiceArea()
                        }

                        else -> {
                            showFallbackErrorToast(error)
                        }
                    }
                } else {
                    // Non-gateway failures get the same generic toast as unmapped codes.
                    showFallbackErrorToast(error)
                }
            },
            onSuccess = { station ->
                activity?.setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra(
                        "result_data_selected_station",
                        station
                    )
                )
                activity?.finish()
            }
        )

        // If selectedStation is null when the guide arrives, nothing is opened.
        stationDetailViewModel.onAsync(
            StationDetailState::directionGuideAsync,
            deliveryMode = uniqueOnly("directionGuideAsync"),
            onFail = { error ->
                showFallbackErrorToast(error)
            },
            onSuccess = { directionGuide ->
                withState(selectFenteViaViewModel) { state ->
                    state.selectedStation?.let { station ->
                        startActivity(
                            StationDetailActivity.getIntent(
                                context = requireContext(),
                                station = station,
                                stationDirectionGuide = directionGuide,
                                from = args.from
                            )
                        )
                    }
                }
            })
    }

    /**
     * A tap only starts the direction-guide fetch; navigation happens later in observe().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            SelectFenteViaScreen(
                address = args.address,
                selectedCarId = args.selectedCarId,
                pickupStationId = args.pickupStationId,
                onSelectStationClick = { station ->
                    stationDetailViewModel.fetchStationDirectionGuide(station.id)
                },
            )
        }

    override fun view() {
        azimuthProvider = OrientationTracker(this)
    }

    companion object {
        const val TAG = "SelectFenteViaFragment"

        fun newInstance(args: SelectFenteViaArgs) =
            SelectFenteViaFragment().apply {
                // Stored as Mavericks arguments so the args() delegate can read them back.
                arguments = args.asMavericksArgs()
            }
    }
}
