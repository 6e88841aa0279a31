/*
 * Hosts the car-sharing home screen: a Compose view whose callbacks open location search,
 * reservations, station details and driver registration, while Mavericks view models hold the
 * state. Camera changes reported by the map view model feed the main view model's sharing-point
 * requests. Async results from the main and station-detail view models open web views, log
 * analytics, request walking routes or start the station detail activity. Activity result
 * launchers are registered as properties so they exist before the fragment starts. Several
 * handlers read the latest map camera state and do nothing while it is still null.
 */
package com.kakao.rentcar.sharing.presentation.main

import sharing.main.SharingArgs
import sharing.main.SharingMainViewModel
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
import driver.registration.DriverRegistrationHelper
import driver.registration.RegisterDriverInfoViewModel
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailState
import station.detail.StationDetailViewModel
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapState
import com.kakao.rentcar.sharing.presentation.main.map.SharingMainMapViewModel
import com.kakao.rentcar.sharing.presentation.reservation.ReservationActivity.ResultContract
import com.kakao.rentcar.sharing.presentation.reservation.ReservationActivity.ResultContract.FailureReason
import app.renbeza.createRenbezaComposeView
import app.format.AnalyticsScreen
import app.format.toLatLng
import app.rental.launch.getDistanceMeter
import app.identity.IntentFactory
import app.identity.DismissAction
import kotlinx.coroutines.launch
import app.location2.SearchLocationContract
import sensor.SharingMainPresenter
import sensor.showFallbackErrorToast
import app.sharing.tiara.SharingTiaraLogger
import timber.log.Timber
import androidx.lifecycle.withResumed
import app.resources6.StringIds
import app.location2.SearchLocationArgs
import app.sharing.tiara.SharingTiaraLogger.AddressRegisterActions.AddressRegisterFrom
import com.kakao.rentcar.sharing.domain.entity.SharingCar
import com.kakao.rentcar.sharing.presentation.detail.station.detail.StationDetailActivity
import sharing.main.SharingMainScreen
import sharing.presentation.reservation.ReservationArgs
import java.util.concurrent.CancellationException

class SharingMainFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {

        const val TAG = "SharingMainFragment"

        /**
         * Packs the arguments with asMavericksArgs so the args delegate below can read them back;
         * instances built without this have no SharingArgs.
         */
        fun newInstance(args: SharingArgs) = SharingMainFragment().apply {
            arguments = args.asMavericksArgs()
        }
    }

    override val screenNameForAppsFlyer: String? = null

    /**
     * Assigned in view(); reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mainPresenter: SharingMainPresenter
    internal val viewModel: SharingMainViewModel by fragmentViewModel()
    internal val mapViewModel: SharingMainMapViewModel by fragmentViewModel()

    /** The phone's heading, for pieces that collect it themselves (created on first use). */
    internal val azimuthProvider: sensor.OrientationTracker by lazy { sensor.OrientationTracker(this) }
    internal val stationDetailViewModel: StationDetailViewModel by fragmentViewModel()
    internal val registerDriverInfoViewModel: RegisterDriverInfoViewModel by fragmentViewModel()

    internal val args: SharingArgs by args()

    internal val helper = DriverRegistrationHelper(this)

    override val screenName = "카셰어링_홈"

    /**
     * registerForActivityResult must run before the fragment reaches STARTED, which property
     * initialization guarantees; a null station from the search is ignored in onStationSelected.
     */
    internal val stationResultLauncher = registerForActivityResult(
        SearchLocationContract()
    ) { station ->
        onStationSelected(station)
    }

    /**
     * The result is nullable; only three failure reasons trigger a refresh, and everything else is
     * ignored in onReservationResult.
     */
    internal val reservationResultLauncher = registerForActivityResult(
        ResultContract()
    ) { result ->
        onReservationResult(result)
    }

    /**
     * The presenter is created synchronously, but initView runs in a coroutine tied to the
     * fragment lifecycle and is cancelled with it.
     */
    override fun view() {
        mainPresenter = SharingMainPresenter(this)
        lifecycleScope.launch {
            mainPresenter.initView()
        }
    }

    /**
     * The dialog stays up while either view model is loading; for example, main not loading but
     * station detail loading still shows it.
     */
    override fun invalidate() {
        withState(viewModel, stationDetailViewModel) { mainState, stationDetailState ->
            when {
                mainState.isLoading || stationDetailState.isLoading -> showProgressDialog()
                else -> dismissProgressDialog()
            }
        }
    }

    override fun observe() {
        // Null camera state, before the map has reported a position, sends no request; every
        // non-null camera state reloads points for its center and viewport.
        mapViewModel.onEach(SharingMainMapState::currentMapCameraState) {
            it?.let {
                viewModel.requestSharingPoints(
                    center = it.center,
                    mapViewPortLatLng = it.mapViewPortLatLng
                )
            }
        }

        // uniqueOnly with a fixed key makes each distinct result reach these callbacks once, even
        // when the subscription is re-established.
        viewModel.onAsync(
            SharingMainState::getGuideUrlAsync,
            uniqueOnly("getGuideUrlAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, it))
            }
        )

        // No onFail is given, so failures show nothing; a successful but null URL also opens
        // nothing.
        viewModel.onAsync(
            SharingMainState::firstUsingGuideUrlAsync, uniqueOnly("firstUsingGuideUrlAsync"), onSuccess = { url ->
                url?.let {
                    startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
                }
            }
        )

        // Distance falls back to 0 when the user's location is unknown, so 0 in the log means
        // either unknown or right at the station. For example, 120.7 m is truncated by toInt to
        // 120. A walking route is requested only when a location exists.
        viewModel.onAsync(
            SharingMainState::selectedStationCarInfoAsync,
            uniqueOnly("selectedStationCarInfoAsync"),
            onSuccess = { carInfo ->
                val mapState = mapViewModel.awaitState()
                val myLocation = mapState.currentLocation?.toLatLng()
                val distance = myLocation?.getDistanceMeter(carInfo.station.latLng)?.toInt() ?: 0
                viewModel.awaitState().let {
                    SharingTiaraLogger.MainScreenActions.showStationCarList(
                        stationCarInfo = carInfo,
                        isExistFenteVia = it.fenteVia != null,
                        stationDistance = distance,
                    )
                }
                myLocation?.let {
                    viewModel.requestWalkingRouteSummary(it)
                }
            }
        )

        // The guide is dropped if no station car info has loaded successfully, because the
        // activity needs the selected station.
        stationDetailViewModel.onAsync(
            StationDetailState::directionGuideAsync, uniqueOnly("directionGuideAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { stationDirectionGuide ->
                withState(viewModel) { state ->
                    val station = state.selectedStationCarInfoAsync()?.station ?: return@withState
                    startActivity(
                        StationDetailActivity.getIntent(
                            requireContext(),
                            station,
                            stationDirectionGuide,
                            SharingTiaraLogger.UsageStage.HOME,
                        )
                    )
                }
            }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each UI callback below delegates to a view model, a launcher or a private method of this
        // fragment; the screen itself keeps no navigation logic.
        return createRenbezaComposeView {
            SharingMainScreen(
                onClickSearch = { isReturnTypeSelected ->
                    SharingTiaraLogger.MainScreenActions.clickReturnSearch(isReturnTypeSelected)
                    stationResultLauncher.launch(
                        SearchLocationArgs(
                            null,
                            null,
                            SharingTiaraLogger.UsageStage.HOME,
                            isReturnTypeSelected,
                            getString(StringIds.sharing_destination_address_search_place_hint),
                        )
                    )
                },
                onClickCurrentLocation = {
                    mapViewModel.onClickCurrentLocation()
                    SharingTiaraLogger.MainScreenActions.clickCurrentLocation()
                },
                onClickBottomSheetMore = { info ->
                    stationDetailViewModel.fetchStationDirectionGuide(info.station.id)
                },
                onClickCarListItem = { car, station, fenteVia ->
                    onCarSelected(car, station, fenteVia)
                },
                onClickRegisterDriverInfo = {
                    startDriverRegistration()
                },
                onHandleStationCarNoServiceRegion = {
                    launchClearFenteVia()
                },
            )
        }
    }

    /**
     * These three failures mean the shown station data is stale, so the selected station and the
     * visible sharing points are both reloaded; null and other reasons do nothing.
     */
    private fun onReservationResult(result: FailureReason?) {
        when (result) {
            FailureReason.FAILED_ALEADY_RESERVED_CAR,
            FailureReason.FAILED_CHANGED_CAR_TYPE,
            FailureReason.FAILED_STATION_ERROR,
            -> {
                viewModel.requestSelectedStationInfo()
                // awaitState suspends until the latest map state is available; the point refresh
                // is skipped when no camera state exists yet.
                lifecycleScope.launch {
                    Timber.d("Refreshing sharing points")
                    val mapCameraState = mapViewModel.awaitState().currentMapCameraState
                    if (mapCameraState != null) {
                        viewModel.requestSharingPoints(mapCameraState.center, mapCameraState.mapViewPortLatLng)
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * A null station returns early without touching either view model.
     */
    private fun onStationSelected(station: Station?) {
        station ?: return
        // The map center and viewport are captured when the return station is picked.
        withState(mapViewModel) {
            // If the map has no camera yet, the selection is dropped rather than applied without a
            // viewport.
            val mapCameraState = it.currentMapCameraState ?: return@withState
            viewModel.onFenteViaSelected(
                fenteVia = station,
                center = mapCameraState.center,
                mapViewPortLatLng = mapCameraState.mapViewPortLatLng,
            )
        }
    }

    /**
     * Clears the return station and reloads points for the current camera; nothing happens when
     * the camera state is null.
     */
    private fun launchClearFenteVia() {
        lifecycleScope.launch {
            try {
                val cameraState = mapViewModel.awaitState().currentMapCameraState
                if (cameraState != null) {
                    viewModel.onClearSelectedFenteVia(cameraState.center, cameraState.mapViewPortLatLng)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                // Any other failure is only logged, so the screen stays as it was.
                Timber.w(throwable)
            }
        }
    }

    /**
     * The distance is computed once and used for both the analytics event and ReservationArgs, so
     * the two always agree; it is 0 when the location is unknown.
     */
    private fun onCarSelected(car: SharingCar, station: Station, fenteVia: Station?) {
        lifecycleScope.launch {
            val currentLatLng = mapViewModel.awaitState().currentLocation?.toLatLng()
            val distance = currentLatLng?.getDistanceMeter(station.latLng)?.toInt() ?: 0
            SharingTiaraLogger.MainScreenActions.clickCarListItem(
                station,
                fenteVia != null,
                car.returnRegion,
                distance,
                car.type.name.lowercase(),
            )
            // withResumed suspends until the fragment is at least RESUMED, so the reservation
            // screen does not launch while the fragment is in the background.
            withResumed {
                reservationResultLauncher.launch(
                    ReservationArgs(
                        car.id,
                        station.id,
                        fenteVia?.id,
                        distance,
                        car.remainFuel,
                        args.referrerAppScheme,
                    )
                )
            }
        }
    }

    /**
     * The lambdas read registerDriverInfoViewModel state at the moment the helper calls them, so
     * the helper always sees current agreement and driver data. Both onRefreshDriverInfo and
     * onComplete refetch driver verification.
     */
    private fun startDriverRegistration() {
        helper.startRegisterDriverInfo(
            showingAt = "CAR_SHARING_USER_VERIFY_EX_OCR",
            from = AddressRegisterFrom.MAIN,
            requiredVerifyAgreement = { registerDriverInfoViewModel.awaitState().requiredVerifyAgreementWithoutOrcAsync() },
            getDriver = { registerDriverInfoViewModel.awaitState().driverAsync() },
            onRefreshDriverInfo = { registerDriverInfoViewModel.fetchDriverVerify() },
            onRefreshAgreement = { registerDriverInfoViewModel.fetchRequiredVerifyAgreementWithoutOcr() },
            onVerifyAgreementSuccess = { registerDriverInfoViewModel.onVerifyAgreementWithoutOcrSuccess() },
            onFaceAuthSuccess = { registerDriverInfoViewModel.updateFaceAuthSuccessResult() },
            onComplete = { registerDriverInfoViewModel.fetchDriverVerify() },
        )
    }
}
