/*
 * Lets the user pick a return station on a Compose map and sends the chosen station back to the
 * host activity as its result. User actions from MiteRoScreen go to MiteRoViewModel or
 * StationDetailViewModel, and the outcomes come back through the observers registered in
 * observe(). A successful station check sets RESULT_OK with the station and finishes the activity.
 * A failed check shows an area-specific dialog or a fallback toast. Device azimuth updates flow
 * into the view model, and both view models' loading flags drive one shared progress dialog.
 */
package com.kakao.rentcar.sharing.presentation.fentevia.change

import app.mitero.MiteRoArgs
import app.mitero.MiteRoScreen
import app.mitero.MiteRoViewModel
import app.format.AnalyticsScreen
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import station.detail.StationDetailViewModel
import com.kakao.t.library.core.util.exception.GatewayException
import app.renbeza.createRenbezaComposeView
import app.fentevia.showCanNotReturnArea
import app.fentevia.showNoServiceArea
import java.util.concurrent.CancellationException
import sensor.OrientationTracker
import sensor.showFallbackErrorToast
import app.sharing.tiara.LocationReturnError
import app.sharing.tiara.SharingTiaraLogger
import timber.log.Timber
import kotlinx.coroutines.launch

class MiteRoFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {
        const val TAG = "MiteRoFragment"

        /**
         * Stores the args as Mavericks arguments so the args() delegate below can read them back
         * after the fragment is recreated.
         */
        fun newInstance(args: MiteRoArgs) = MiteRoFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    override val screenName = "카셰어링_반납스테이션설정"
    override val screenNameForAppsFlyer: String? = null

    /**
     * Both view models are scoped to this fragment, so they live only as long as this screen.
     */
    private val viewModel: MiteRoViewModel by fragmentViewModel()
    private val stationDetailViewModel: StationDetailViewModel by fragmentViewModel()
    private val args: MiteRoArgs by args()

    /**
     * Assigned in view() and read in observe(), so view() must run first; otherwise Kotlin throws
     * UninitializedPropertyAccessException when the property is read.
     */
    lateinit var azimuthProvider: OrientationTracker

    /**
     * The callbacks only forward user actions to the view models. Their results come back through
     * the subscriptions in observe().
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createRenbezaComposeView {
            MiteRoScreen(
                onClickNavigationBack = { activity?.finish() },
                onClickStationConfirm = { station ->
                    SharingTiaraLogger.FenteViaActions.clickSetFenteVia()
                    viewModel.validateStation(
                        fenteVia = station,
                        stationId = args.selectedCarId,
                        stationName = args.pickupStation.id,
                    )
                },
                onClickStationDetail = { station ->
                    stationDetailViewModel.fetchStationDirectionGuide(station.id)
                },
                onClickStationLabel = { station ->
                    viewModel.onClickStationLabel(station)
                },
                onClickCurrentLocation = {
                    viewModel.onClickCurrentLocation()
                },
                onCameraMoveStart = {
                    viewModel.onMoveStarted()
                },
                onCameraMoveEnd = { centerLatLng, mapViewPortLatLng, _ ->
                    viewModel.requestReturnStations(centerLatLng, mapViewPortLatLng)
                },
                onMapError = {
                    showFallbackErrorToast()
                    activity?.finish()
                }
            )
        }

    override fun view() {
        azimuthProvider = OrientationTracker(this)
    }

    /**
     * Rendering is done by Compose and side effects by the observers, so there is nothing to do
     * here.
     */
    override fun invalidate() = Unit

    override fun observe() {
        // The collection runs in lifecycleScope, so it stops when that scope is cancelled.
        lifecycleScope.launch {
            // Cancellation is propagated; any other failure of the azimuth stream is only logged
            try {
                azimuthProvider.listen().collect {
                    viewModel.updateAzimuth(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Timber.w(e)
            }
        }

        // uniqueOnly delivers each async result once, so a result or error dialog is not repeated
        // when the subscription is re-attached.
        viewModel.onAsync(
            asyncProp = MiteRoState::validateStationAsync,
            deliveryMode = uniqueOnly("validateStationAsync"),
            onFail = { e ->
                if (e is GatewayException) {
                    // Maps the gateway error code to a return error. For example,
                    // UNABLE_TO_RETURN_LOCATION shows the server message in a dialog and logs the
                    // event, while a code that matches no handled case falls through to the
                    // generic toast.
                    when (LocationReturnError.fromValue(e.code)) {
                        LocationReturnError.UNABLE_TO_RETURN_LOCATION -> {
                            showCanNotReturnArea(e.message)
                            SharingTiaraLogger.FenteViaActions.showNotReturnArea()
                        }
                        LocationReturnError.OUT_OF_SERVICE_AREA -> showNoServiceArea()
                        else -> showFallbackErrorToast(e)
                    }
                } else {
                    showFallbackErrorToast(e)
                }
            },
        ) { station ->
            activity?.apply {
                // The caller reads the selected station from the result intent under this key.
                val data = Intent().apply {
                    putExtra(
                        "result_data_selected_station",
                        station,
                    )
                }
                // The result is set before finish() so that it reaches the calling activity.
                setResult(Activity.RESULT_OK, data)
            }
            activity?.finish()
        }

        viewModel.onEach(MiteRoState::isLoading) { isLoading ->
            if (isLoading) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }

        stationDetailViewModel.onAsync(
            asyncProp = StationDetailState::directionGuideAsync,
            deliveryMode = uniqueOnly("directionGuideAsync"),
            onFail = {
                showFallbackErrorToast(it)
            },
            onSuccess = { stationDirectionGuide ->
                withState(viewModel) { viewModelState ->
                    startActivity(
                        StationDetailActivity.getIntent(
                            requireContext(),
                            viewModelState.selectedFenteVia,
                            stationDirectionGuide,
                            args.from,
                        )
                    )
                }
            },
        )
        // Uses the same progress dialog as the MiteRo loading observer above.
        stationDetailViewModel.onEach(StationDetailState::isLoading) { show ->
            if (show) {
                showProgressDialog()
            } else {
                dismissProgressDialog()
            }
        }
    }
}
