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

class SharingMainFragment : RentcarBaseFragment(), AnalyticsScreen {

    companion object {

        const val TAG = "SharingMainFragment"

        fun newInstance(args: SharingArgs) = SharingMainFragment().apply {
            // Stored as Mavericks args so the args() delegate can read them back.
            arguments = args.asMavericksArgs()
        }
    }

    override val screenNameForAppsFlyer: String? = null

    private lateinit var mainPresenter: SharingMainPresenter
    private val viewModel: SharingMainViewModel by fragmentViewModel()
    private val mapViewModel: SharingMainMapViewModel by fragmentViewModel()
    private val stationDetailViewModel: StationDetailViewModel by fragmentViewModel()
    private val registerDriverInfoViewModel: RegisterDriverInfoViewModel by fragmentViewModel()

    private val args: SharingArgs by args()

    private val helper = DriverRegistrationHelper(this)

    override val screenName = "카셰어링_홈"

    /**
     * Activity result launchers are registered as field initializers because AndroidX requires
     * registration before the fragment reaches STARTED. Registering later in the lifecycle throws.
     */
    private val stationResultLauncher = registerForActivityResult(
        SearchLocationContract()
    ) { station ->
        onStationSelected(station)
    }

    private val reservationResultLauncher = registerForActivityResult(
        ResultContract()
    ) { result ->
        onReservationResult(result)
    }

    override fun view() {
        // mainPresenter is lateinit, so it must not be touched before view() runs.
        mainPresenter = SharingMainPresenter(this)
        lifecycleScope.launch {
            mainPresenter.initView()
        }
    }

    /**
     * The progress dialog stays visible while either the main or the station detail state is
     * loading.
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
        // A null camera state is skipped. Every non-null camera state triggers a fresh
        // sharing-point request for that viewport.
        mapViewModel.onEach(SharingMainMapState::currentMapCameraState) {
            it?.let {
                viewModel.requestSharingPoints(
                    center = it.center,
                    mapViewPosPoint = it.mapViewPortLatLng
                )
            }
        }

        // Each uniqueOnly key makes a given async result be handled once. Without it,
        // re-subscribing after view recreation would open the same web view again.
        viewModel.onAsync(
            SharingMainState::guideUrlAsync,
            uniqueOnly("getGuideUrlAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = {
                startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, it))
            }
        )

        // A null URL opens nothing. A failure is not reported, because there is no onFail handler.
        viewModel.onAsync(
            SharingMainState::firstUsingGuideUrlAsync, uniqueOnly("firstUsingGuideUrlAsync"), onSuccess = { url ->
                url?.let {
                    startActivity(IntentFactory.userawareWebview(requireContext(), null, DismissAction.GONE, url))
                }
            }
        )

        // Distance falls back to 0 when the current location is unknown. A walking route summary
        // is requested only when a location exists.
        viewModel.onAsync(
            SharingMainState::selectedStationCarInfoAsync,
            uniqueOnly("selectedStationCarInfoAsync"),
            onSuccess = { carInfo ->
                val mapState = mapViewModel.awaitState()
                val myLocation = mapState.currentLocation?.toLatLng()
                val distance = myLocation?.getDistanceMeter(carInfo.station.latLng)?.toInt() ?: 0
                viewModel.awaitState().let {
                    SharingTiaraLogger.MainScreenActions.showStationCarList(
                        carInfo = carInfo,
                        isCirculation = it.fenteVia != null,
                        distance = distance,
                    )
                }
                myLocation?.let {
                    viewModel.requestWalkingRouteSummary(it)
                }
            }
        )

        stationDetailViewModel.onAsync(
            StationDetailState::directionGuideAsync, uniqueOnly("directionGuideAsync"),
            onFail = { showFallbackErrorToast(it) },
            onSuccess = { stationDirectionGuide ->
                withState(viewModel) { state ->
                    viewModel.openStationDetail(
                        stationPoint = stationDirectionGuide.station,
                        clickArea = state.selectedClickArea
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
        return createRenbezaComposeView {
            SharingMainScreen(
                actionReturnSearchClick = { action ->
                    stationResultLauncher.launch(action)
                },
                actionCurrentLocationClick = {
                    mapViewModel.moveToCurrentLocation()
                },
                actionFetchDirectionGuide = {
                    stationDetailViewModel.fetchStationDirectionGuide(it)
                },
                actionCarStationSelected = {
                    reservationResultLauncher.launch(it)
                },
                actionStartDriverRegistration = { fromVisitDriverLicenseDialog ->
                    helper.startDriverRegistration(fromVisitDriverLicenseDialog)
                },
                actionClearFenteVia = {
                    viewModel.clearFenteVia()
                }
            )

            ScreenInitSection(args = args)
        }
    }

    /**
     * Only the three failure results refresh the selected station and the sharing points, since
     * the shown car data may be stale. A null result, a success or any other value leaves the
     * screen as it is.
     */
    private fun onReservationResult(result: FailureReason?) {
        when (result) {
            FailureReason.FAILED_ALEADY_RESERVED_CAR,
            FailureReason.FAILED_CHANGED_CAR_TYPE,
            FailureReason.FAILED_STATION_ERROR,
            -> {
                viewModel.requestSelectedStationInfo()
                lifecycleScope.launch {
                    Timber.d("Refreshing sharing points")
                    viewModel.requestSharingPoints()
                }
            }

            else -> Unit
        }
    }

    private fun onStationSelected(station: Station?) {
        // A null station is ignored, which covers a search closed without a choice.
        station ?: return
        // The map center, address and viewport are captured when the return station is picked.
        withState(mapViewModel) {
            viewModel.selectFenteVia(
                currentMapLocation = it.center,
                currentMapLocationAddress = it.currentAddress,
                currentMapViewPortLatLng = it.mapViewPortLatLng,
                fenteVia = station
            )
        }
    }
}
