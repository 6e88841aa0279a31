/*
 * Runs the bike home screen: a Compose view over a map, plus the activity-result launchers,
 * view-model observers and dialogs behind it. The fragment-scoped view models hold all screen
 * state, and observe() turns their async results into dialogs, toasts, map updates or navigation.
 * Activity-result launchers are registered in onCreate, and observers and the back callback are
 * attached in onViewCreated. Returning screens and onResume trigger refreshes, gated by the flags
 * shouldRefreshHomeDialogState and shouldRefreshSelectedDevice. Renting goes through
 * startAuthentication: the destination-search guide, then a payment method check, then the current
 * location, then the auth launcher. A successful reservation opens the reservation screen and
 * finishes the host activity.
 */
package com.brisavik.newbike.presentation.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.lifecycleScope
import args.AuthArgs
import com.kakao.taxi.R
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.t.library.paymentdialog.v2.PaymentSetupDialogFragment
import com.brisavik.newbike.domain.model.BeepResult
import com.brisavik.newbike.domain.model.Device
import com.brisavik.newbike.domain.model.Location
import com.brisavik.newbike.domain.model.ReservationProperties
import com.brisavik.newbike.domain.model.UserState
import com.brisavik.newbike.presentation.BikeIxvoLinActivity
import com.brisavik.newbike.presentation.BikeReservationActivity
import com.brisavik.newbike.presentation.BikeLastTrackActivity
import com.brisavik.newbike.presentation.BikeRegisterLicenseActivity
import com.brisavik.newbike.presentation.SearchDestinationContract
import com.brisavik.newbike.presentation.auth.BikeAuthContract
import com.brisavik.newbike.presentation.base.BaseFragment
import com.brisavik.newbike.presentation.pass.BikePassNavContract
import com.brisavik.newbike.vertical.BikeException
import app.renbeza.createRenbezaComposeView
import app.api6.DebtCollector
import app.payment.dialogs.showAppUpdateRequiredDialog
import app.payment.dialogs.showCardErrorWithCauseDialog
import app.payment.dialogs.showCardTimeoutErrorDialog
import app.payment.dialogs.showChargingRequiredDialog
import app.payment.dialogs.showDeviceStatusErrorDialog
import app.payment.dialogs.showDisconnectedKakaoPayDialog
import app.payment.dialogs.showInvalidCouponDialog
import app.payment.dialogs.showLockedKakaoPayDialog
import app.payment.dialogs.showLockedPinDialog
import app.payment.dialogs.showRepairingDeviceDialog
import presentation.home.HomeArgs
import presentation.home.HomeMapViewModel
import com.brisavik.newbike.presentation.home.HomePaymentSetupViewModel
import presentation.home.HomeViewModel
import presentation.home.showBannedUserDialog
import presentation.home.showDestinationSearchGuideDialog
import presentation.home.showDeviceOpenedDialog
import presentation.home.showFareInformationDialog
import presentation.home.showLicenseReRegisterDialog
import presentation.home.showLicenseRegisterDialog
import presentation.home.showReservationAlreadyReservedDeviceDialog
import presentation.home.showReservationAlreadyUsedDeviceDialog
import presentation.home.showReservationCountOverDialog
import presentation.home.showReservationDialog
import presentation.home.showReservationPenaltyDialog
import java.time.ZonedDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import analytics3.EventTracker
import app.attribution.HomeScreenAction
import app.attribution.getFallbackErrorString
import app.attribution.handleUrl
import app.attribution.showFallbackErrorToast
import org.koin.android.ext.android.inject
import analytics2.ScreenTrackable
import pass.home.PassHomeArgs
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.popup2.PopupDisplayer
import deeplink2.DeepLinkHandler
import app.identity.DismissAction
import app.identity.PinAction
import app.identity.PinContract
import app.identity.PrilaZaResult
import app.identity.IntentFactory
import parking.destination.SearchDestinationArgs
import app.ui.util.format
import timber.log.Timber
import app.ui.util.toast

/**
 * ScreenTrackable is satisfied by screenName and pageViewCustomProperties below; the Compose
 * content built in onCreateView receives this fragment through every handler object it is given.
 */
class HomeFragment : BaseFragment(), ScreenTrackable {
    // launcher
    private lateinit var userGuideActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * On return from the pass screen, whatever its result, the pass area of the bottom sheet is
     * reloaded.
     */
    internal lateinit var passActivityLauncher: ActivityResultLauncher<PassHomeArgs>
    /**
     * Its result decides the next step: open the payment setup dialog, finish the host activity
     * for a started trip, or do nothing.
     */
    internal lateinit var authActivityLauncher: ActivityResultLauncher<AuthArgs>
    /**
     * Paired with pendingPermissionAction: the action waiting on the permission is stored first,
     * then this launcher asks for it.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<String>
    /**
     * The result of the destination search is ignored here; the callback registered in onCreate is
     * empty.
     */
    internal lateinit var searchDestinationActivityLauncher: ActivityResultLauncher<SearchDestinationArgs>
    /**
     * Returning from licence registration always triggers a new licence information request.
     */
    internal lateinit var registerDriverLicense: ActivityResultLauncher<String>
    /**
     * The last-track screen's return, whatever its result, reloads the selected device's
     * information.
     */
    internal lateinit var lastTrackActivityLauncher: ActivityResultLauncher<Intent>
    /**
     * Only a PIN success continues to the reservation; see its callback in onCreate.
     */
    internal lateinit var pinActivityLauncher: ActivityResultLauncher<PinAction>
    /**
     * Holds at most one action. A second request before the permission result replaces the first,
     * and the result callback clears it whether the permission was granted or denied.
     */
    private var pendingPermissionAction: (() -> Unit)? = null

    /**
     * Runs, when non-null, after the payment setup dialog's first result listener has stored the
     * new payment info (see registerPaymentSetupListener).
     */
    internal var paymentSetupCallback: (() -> Unit)? = null

    /**
     * Reported as the page name for screen tracking.
     */
    override val screenName: String = "바이크_홈"

    // view model
    internal val homeViewModel: HomeViewModel by fragmentViewModel()
    /**
     * Each view model is obtained with fragmentViewModel, so its state belongs to this fragment
     * instance; homeViewModel holds the selected device, dialogs, beep, fare and reservation
     * results.
     */
    internal val homeMapViewModel: HomeMapViewModel by fragmentViewModel()
    internal val homeBottomSheetViewModel: HomeBottomSheetViewModel by fragmentViewModel()
    internal val homePaymentSetupViewModel: HomePaymentSetupViewModel by fragmentViewModel()
    /**
     * Filter state behind typeFilterAdapter; tapping a device type toggles it here.
     */
    internal val viewModel: HomeFilterViewModel by fragmentViewModel()
    internal val binding: databinding.HomeBinding by lazy { databinding.HomeBinding.inflate(layoutInflater) }
    internal val typeFilterAdapter: DeviceTypeFilterAdapter by lazy { DeviceTypeFilterAdapter { viewModel.toggleDeviceTypeFilterContent(it) } }

    /**
     * Launch arguments: an optional one-time screen action, optional recommended device properties
     * and the referrer values used in tracking and auth.
     */
    internal val args: HomeArgs by args()
    /**
     * Used to open URLs such as the transfer guide through handleUrl.
     */
    internal val navigator: DeepLinkHandler by inject()
    private val verticalPopupManager: PopupDisplayer by inject()
    /**
     * Runs when a reservation fails with ExistDebtException.
     */
    internal val debtCollector: DebtCollector by inject()

    /**
     * Throttles click handlers run through it, so a second tap while one runs is dropped.
     */
    internal val analyticsLogger: analytics3.ThrottledExecutor by lazy(ReservationDefaultsFactory)

    /**
     * Read by onResume. It is set false just before the user guide web view opens, and set back to
     * true by that launcher's callback, which refreshes the dialog state itself.
     */
    internal var shouldRefreshHomeDialogState = true
    /**
     * onResume reloads the selected device while this is true; a failed reservation sets it to
     * true again.
     */
    private var shouldRefreshSelectedDevice = true
    /**
     * Set false in onCreate when the arguments already name a recommended device, which is then
     * selected from the bottom sheet state.
     */
    internal var recommendDeviceNeeded = true

    /**
     * Lazy because requireContext() needs an attached fragment; the same slide-in/slide-out pair
     * is used for every activity started through startActivityWithOptions and for the auth
     * launcher.
     */
    internal val transitionOptions: ActivityOptionsCompat by lazy {
        ActivityOptionsCompat.makeCustomAnimation(
            requireContext(),
            R.anim.bike_slide_right_to_center,
            R.anim.bike_slide_center_to_left
        )
    }

    /**
     * Enabled from construction, so it takes every back press while registered. The first press
     * with a device selected only clears the map focus, and a press with nothing selected finishes
     * the flow.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            EventTracker.homeBackKey()
            withState(homeViewModel) { state ->
                if (state.selectedDeviceInfoAsync() != null) {
                    mapController.clearFocus()
                } else {
                    finishVerticalFlow()
                }
            }
        }
    }

    /**
     * Created on first use and destroyed in onDestroyView; the listener it receives routes map
     * events back to this fragment.
     */
    internal val mapController: MapLabelController by lazy {
        MapLabelController(requireActivity(), MapEventListener(this))
    }

    /**
     * A missing referrer value is sent as the text "null", because toString() is called on a
     * nullable value.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf(
            "ref_app_scheme_path" to args.referrerAppScheme.toString(),
            "ref_app_scheme_id" to args.referrerUniqueId.toString()
        )

    /**
     * Mavericks calls this on every state change of the subscribed view models. The loading
     * indicator stays up while either homeViewModel or homeBottomSheetViewModel is loading, and
     * hides only when both are done.
     */
    override fun invalidate() {
        withState(homeViewModel, homeBottomSheetViewModel) { homeState, homeBottomSheetState ->
            if (!homeState.isLoading() && !homeBottomSheetState.isLoading()) {
                hideLoading()
            } else {
                showLoading()
            }
        }
    }

    /**
     * All launchers are registered here, because the Activity Result API only accepts registration
     * before the fragment reaches STARTED.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs the action that asked for the location permission once it is granted.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) pendingPermissionAction?.invoke()
            // Cleared even on denial, so a later grant from elsewhere cannot run a stale action.
            pendingPermissionAction = null
        }

        searchDestinationActivityLauncher = registerForActivityResult(SearchDestinationContract()) { }

        // The input is the licence type the registration is for.
        registerDriverLicense = registerForActivityResult(object : ActivityResultContract<String, Unit>() {
            override fun createIntent(context: Context, input: String) = BikeRegisterLicenseActivity.getIntent(context)
            override fun parseResult(resultCode: Int, intent: Intent?) = Unit
        }) {
            // Whatever the registration screen returns, the licence state is fetched again so the
            // bottom sheet reflects it.
            homeBottomSheetViewModel.requestLicenseInformation()
        }

        lastTrackActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            homeViewModel.refreshSelectedDeviceInformation()
        }

        userGuideActivityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Sets the flag back before refreshing, so later resumes refresh the dialog state
            // again.
            lifecycleScope.launch {
                shouldRefreshHomeDialogState = true
                homeViewModel.refreshHomeDialogState()
            }
        }

        // A confirmed PIN goes on to the reservation request; a cancel or failure leaves home as is.
        pinActivityLauncher = registerForActivityResult(PinContract()) { result ->
            if (result is PrilaZaResult.Success) {
                // The reservation runs as a coroutine object built with this fragment and a
                // logging tree, and is invoked immediately.
                lifecycleScope.launch { ReserveBikeCoroutine(this@HomeFragment, Timber.asTree())() }
            }
        }

        passActivityLauncher = registerForActivityResult(BikePassNavContract()) {
            homeBottomSheetViewModel.refreshPassArea()
        }

        // ShowPaymentSetup opens the payment dialog and StartTrip closes the host activity; any
        // other result leaves the home screen unchanged.
        authActivityLauncher = registerForActivityResult(BikeAuthContract()) { result ->
            when (result) {
                is BikeAuthContract.BikeAuthResult.ShowPaymentSetup -> showPaymentSetupDialog()
                is BikeAuthContract.BikeAuthResult.StartTrip -> finishActivity()
                else -> Unit
            }
        }

        // Skipped when the fragment is recreated from saved state, so the launch action and the
        // recommended-device selection run only once per launch, not after a configuration change
        // or process restore.
        if (savedInstanceState == null) {
            when (val result = args.homeScreenAction) {
                is HomeScreenAction.ReportBrokenDevice -> {
                    // The broken-device report screen opens with the brand, device and trip from
                    // the launch action.
                    startActivityWithOptions(
                        BikeIxvoLinActivity.getIntent(
                            context = requireContext(),
                            brandCode = result.partner,
                            deviceCode = result.deviceCode,
                            tripId = result.tripId
                        )
                    )
                }

                is HomeScreenAction.OpenPaymentSetup -> homePaymentSetupViewModel.refreshPaymentInfo(true)
                else -> Unit
            }

            // The recommended device is selected from the map only once both the map is ready and
            // the bottom sheet's recommendation has finished loading.
            if (args.recommendDeviceProperties != null) {
                this.recommendDeviceNeeded = false
                lifecycleScope.launch {
                    mapController.awaitMapReady()
                    // first suspends until recommendDeviceAsync is complete (success or failure);
                    // on failure recommendDeviceAsync() returns null and the unavailable-device
                    // toast is shown.
                    val bottomSheetState = homeBottomSheetViewModel.stateFlow.first {
                        it.recommendDeviceAsync.complete
                    }
                    val recommendDevice = bottomSheetState.recommendDeviceAsync()
                    if (recommendDevice != null) {
                        mapController.addAndSelectDevice(recommendDevice.device)
                    } else {
                        showToastResource(R.string.bike_unavailable_device_message)
                    }
                }
            }
        }
    }

    /**
     * The whole screen is Compose. Each callback is a small handler object given this fragment, so
     * click logic lives outside this class but acts through its internal members.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createRenbezaComposeView {
            HomeView(
                homeViewModel = homeViewModel,
                homeMapViewModel = homeMapViewModel,
                homeBottomSheetViewModel = homeBottomSheetViewModel,
                homePaymentSetupViewModel = homePaymentSetupViewModel,
                onClickNavigationBack = BackKeyHandler(this),
                onClickCurrentLocation = CurrentLocationClick(this),
                onClickFilterItem = DeviceFilterHandler(this),
                onClickResetFilter = { lifecycleScope.launch { DeviceFilterResetAction(this@HomeFragment, Timber).perform() } },
                onClickBeep = DeviceBeepHandler(this),
                onClickDeviceNotFound = DeviceNotFoundHandler(this),
                onClickFare = DeviceFareHandler(this),
                onClickEvvaRen = EvvaRenClickAction(this),
                onClickReservation = ReservationClickHandler(this),
                onClickRental = RentalClickHandler(this),
                onClickNotice = NoticeClickHandler(this),
                updateBottomSheetHeight = MapPaddingListener(this),
                onClickPassSupport = PassSupportClickListener(this),
                onCLickHomeSheetAlert = HomeSheetAlertClickListener(this),
                onClickPromotionBanner = PromotionBannerClickListener(this),
                onClickRecommendDevice = RecommendDeviceClickListener(this),
                onClickSearchDestination = SearchDestinationClick(this),
                onClickPassMore = PassCarouselMoreClick(this),
                onClickPassItem = PassProductClick(this),
                onClickUserGuide = OpenUrlHandler(this),
                onClickUserGuideMore = OpenUrlHandler(this),
                onClickRegisterLicense = LicenseRegisterClick(this),
                onClickPayment = PaymentClick(this),
                onClickCustomerCenter = ServiceInquiryClick(this),
                onClickIxvoLin = IxvoLinClick(this),
                onClickNeglectReport = NeglectReportClick(this),
                onClickParkingZoneConfirm = { mapController.clearFocus() },
                onClickTransfer = TransferGuideRequest(this),
                onScrollToEnd = ScrollToEndHandler(this),
                mapFragment = { OnlyMapContent(this)() },
                modifier = Modifier.fillMaxSize(),
            )
        }
    }

    override fun onDestroyView() {
        // The map is torn down before the view goes away.
        mapController.destroy()
        // The callback was added without a lifecycle owner, so it must be removed by hand or it
        // would keep taking back presses after the view is gone.
        backPressedCallback.remove()
        super.onDestroyView()
    }

    /**
     * Licence, pass support and payment info reload on every resume; the dialog state and the
     * selected device reload only while their flags are set.
     */
    override fun onResume() {
        super.onResume()
        homeBottomSheetViewModel.requestLicenseInformation()
        homeBottomSheetViewModel.checkPassSupport()
        homePaymentSetupViewModel.refreshPaymentInfo(false)

        // False only while the user guide web view is open; its return triggers its own refresh
        // instead.
        if (shouldRefreshHomeDialogState) {
            homeViewModel.refreshHomeDialogState()
        }

        if (shouldRefreshSelectedDevice) {
            homeViewModel.refreshSelectedDeviceInformation()
        }

        // The recommendation is requested again only when the map is ready and a current location
        // is known; otherwise the coroutine returns without a request.
        if (mapController.isMapReady) {
            lifecycleScope.launch {
                val currentLatLng = homeMapViewModel
                    .awaitState()
                    .currentLocation
                    ?.location ?: return@launch

                homeBottomSheetViewModel.requestRecommendDevice(currentLatLng)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered per view and removed in onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        observe()
        // Registers the payment setup result listener and requests the user state and the
        // selectable brands.
        requestLocationPermissionOrInformation()
    }

    /**
     * Subscriptions with uniqueOnly(key) deliver each distinct value once under that key, so
     * dialogs and toasts are not repeated when the same state is delivered again.
     */
    private fun observe() {
        // Tracks the region once it is known, and also the referrer when the app was opened from
        // one.
        homeViewModel.onAsync(
            HomeState::regionIdAsync,
            uniqueOnly("regionIdAsync"),
            onSuccess = { regionId ->
                EventTracker.homeRegion(regionId)
                args.referrerAppScheme?.let { referrerAppScheme ->
                    EventTracker.homeReferrer(referrerAppScheme, regionId)
                }
            }
        )

        // One dialog state can trigger several UIs at once: a licence prompt (re-register for an
        // invalid licence, register for a missing one), a ban dialog that ends the flow, the user
        // guide web view, and a popup.
        homeViewModel.onAsync(
            HomeState::homeDialogStateAsync,
            uniqueOnly("homeDialogStateAsync"),
            onSuccess = { dialogState ->
                dialogState.driverLicense?.let { driverLicense ->
                    if (driverLicense.isInvalidLicense()) {
                        showLicenseReRegisterDialog(
                            { homeBottomSheetViewModel.requestLicenseInformation() },
                            {}
                        )
                    } else if (driverLicense.isNotRegistered()) {
                        showLicenseRegisterDialog(
                            { homeBottomSheetViewModel.requestLicenseInformation() },
                            {}
                        )
                    }
                }

                dialogState.userState?.let { userState ->
                    when (userState.state) {
                        // Banned users can only leave: closing the dialog finishes the flow.
                        UserState.State.BAN -> showBannedUserDialog(userState) { finishVerticalFlow() }
                        else -> Unit
                    }
                }

                dialogState.userGuideUrl?.let { userGuideUrl ->
                    shouldRefreshHomeDialogState = false
                    // The web view runs through userGuideActivityLauncher, whose callback restores
                    // the refresh flag and reloads the dialog state on return.
                    userGuideActivityLauncher.launch(
                        IntentFactory.userawareWebview(
                            context = requireContext(),
                            toolbarStatus = DismissAction.GONE,
                            url = userGuideUrl
                        )
                    )
                }

                dialogState.verticalPopup?.let { verticalPopup ->
                    verticalPopupManager.showPopupDialog(
                        requireActivity(),
                        verticalPopup.popup,
                        verticalPopup.displayCatalogName
                    )
                }
            }
        )

        // The fare dialog needs the selected device as well as the fare messages; without a
        // selected device nothing is shown.
        homeViewModel.onAsync(
            HomeState::deviceFareMessageListAsync,
            uniqueOnly("deviceFareMessageListAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
                Timber.i(throwable)
            },
            onSuccess = { fareMessages ->
                val device = withState(homeViewModel) { it.selectedDeviceInfoAsync() } ?: return@onAsync
                showFareInformationDialog(device, fareMessages)
            }
        )

        // Not uniqueOnly, so every delivery reorders the map pins by the brand codes in list
        // order.
        homeViewModel.onAsync(
            HomeState::selectableBrandListAsync,
            onSuccess = { brands ->
                mapController.updateDevicePinRank(brands.map { it.code })
            }
        )

        // Repeated not-found reports get their own toast and are not logged; other failures show
        // the fallback error text and are logged.
        homeViewModel.onAsync(
            HomeState::deviceNotFoundResultAsync,
            uniqueOnly("deviceNotFoundResultAsync"),
            onFail = { throwable ->
                if (throwable == BikeException.ContinuousNotFoundReportException) {
                    showToastResource(R.string.bike_main_not_found_report_fail)
                } else {
                    showToast(requireContext().getFallbackErrorString(throwable))
                    Timber.i(throwable)
                }
            },
            onSuccess = {
                EventTracker.homeReportNotFoundShow()
                showToastResource(R.string.bike_report_after_toast)
            }
        )

        // A bell result shows nothing, a light result shows a flashing toast, and failures are
        // mapped to toasts by exception type.
        homeViewModel.onAsync(
            HomeState::beepResultAsync,
            uniqueOnly("beepResultAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
            },
            onSuccess = { beepResult ->
                when (beepResult) {
                    is BeepResult.SuccessWithBell -> {
                        Unit
                    }

                    is BeepResult.SuccessWithLight -> {
                        showToastResource(R.string.bike_main_light_flashing)
                    }

                    is BeepResult.Fail -> {
                        when (val exception = beepResult.exception) {
                            is BikeException.BeepDisableTimeException -> showBlockTimeBeepError()
                            is BikeException.BeepOverRequestException -> {
                                EventTracker.homeBeepOverRequestErrorShow()
                                // maxCount is the request limit carried by the exception and fills
                                // the "count" placeholder in the title.
                                showOverBellError(exception.maxCount)
                            }

                            is BikeException.BeepFakeGPSException -> {
                                EventTracker.homeBeepFakeGPSErrorShow()
                                showFakeGpsBeepError()
                            }

                            is BikeException.BeepOverDistanceException -> {
                                EventTracker.homeBeepOverDistanceErrorShow()
                                showLongDistanceBeepError()
                            }

                            is BikeException.BeepFailException,
                            is BikeException.BeepBluetoothException -> showBeepUnavailableError()

                            else -> showBeepUnavailableError()
                        }
                    }

                    else -> Unit
                }
            }
        )

        // A device that can be shown on the map needs nothing more. Otherwise a toast is shown and
        // the focus is cleared; when that device is the current recommendation, a new
        // recommendation is requested at the current location (skipped if the location is
        // unknown).
        homeViewModel.onAsync(
            HomeState::selectedDeviceInfoAsync,
            uniqueOnly("selectedDeviceInfoAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
                Timber.i(throwable)
            },
            onSuccess = { device ->
                if (device.canShowInMap()) return@onAsync

                requireContext().toast(R.string.bike_auth_fail_common)
                val recommendDevice = homeBottomSheetViewModel.awaitState().recommendDeviceAsync()
                if (device.id == recommendDevice?.device?.id) {
                    val location = withState(homeMapViewModel) { it.currentLocation?.location }
                    if (location != null) {
                        homeBottomSheetViewModel.requestRecommendDevice(location)
                        EventTracker.homeCannotUseRecommendDeviceToastShow()
                    }
                }
                mapController.clearFocus()
            }
        )

        // Any failure first sets shouldRefreshSelectedDevice, so the next resume reloads the
        // device. Each known exception gets its dialog and anything else the fallback toast. On
        // success the reservation screen opens and the host activity finishes, so home is not left
        // behind it.
        homeViewModel.onAsync(
            HomeState::reservationAsync,
            uniqueOnly("reservationAsync"),
            onFail = { throwable ->
                shouldRefreshSelectedDevice = true
                when (throwable) {
                    BikeException.CardTimeOutException -> showCardTimeoutErrorDialog({})
                    is BikeException.InvalidCardException -> showCardErrorWithCauseDialog(throwable.message, {})
                    BikeException.ChargingRequiredException -> showChargingRequiredDialog({})
                    BikeException.CannotUsingDeviceException -> showDeviceStatusErrorDialog({})
                    BikeException.DisconnectedKakaoPayException -> showDisconnectedKakaoPayDialog({})
                    // Debt collection runs with empty success and failure callbacks, so the
                    // reservation is not retried here.
                    BikeException.ExistDebtException -> debtCollector.collectDebts({}, {})
                    // The invalid-coupon dialog's action opens payment setup so the user can
                    // change it.
                    BikeException.InvalidCouponException -> showInvalidCouponDialog({ showPaymentSetupDialog() })
                    // A wrong PIN and a locked PIN show the same locked-PIN dialog.
                    BikeException.InvalidPinCodeException,
                    BikeException.LockedPinException -> showLockedPinDialog()

                    BikeException.LockedKakaoPayException -> showLockedKakaoPayDialog({ showPaymentSetupDialog() })
                    BikeException.RepairingDeviceException -> showRepairingDeviceDialog({})
                    BikeException.AppUpdateRequiredException -> showAppUpdateRequiredDialog()
                    is BikeException.ReservationPenaltyException -> {
                        // Seconds left until the penalty ends, plus one minute
                        val remainingSeconds = throwable.reservationProperties.penaltyEndDateTime?.let {
                            // With the end at 10:05:00 and now 10:03:30, this gives 90 + 60 = 150
                            // seconds; the value is not clamped, so an end two minutes past yields
                            // -60.
                            it.toEpochSecond() - ZonedDateTime.now().toEpochSecond() + 60
                        }
                        // Without a penalty end time, the fallback error toast is shown instead of
                        // the penalty dialog.
                        remainingSeconds?.let {
                            showReservationPenaltyDialog(it, {}, {})
                        } ?: run {
                            showToast(requireContext().getFallbackErrorString(throwable))
                        }
                    }

                    is BikeException.ReservationCountOverException -> showReservationCountOverDialog(
                        throwable.reservationProperties,
                        {},
                        {}
                    )

                    BikeException.AlreadyUsedDeviceException -> showReservationAlreadyUsedDeviceDialog({}, {})
                    BikeException.AlreadyReservedDeviceException -> showReservationAlreadyReservedDeviceDialog({}, {})
                    BikeException.OpenedDeviceException -> showDeviceOpenedDialog({}, {})
                    else -> showToast(requireContext().getFallbackErrorString(throwable))
                }
            },
            onSuccess = { reservation ->
                startActivityWithOptions(BikeReservationActivity.getIntent(requireContext(), reservation.id))
                finishActivity()
            }
        )

        // Location updates are ignored until the map is ready. The camera moves only when the
        // update asks for it, but the current-location label is always updated.
        homeMapViewModel.onEach(HomeMapState::currentLocation) { currentLocation ->
            if (currentLocation == null) return@onEach

            if (mapController.isMapReady) {
                if (currentLocation.changeCameraPosition) {
                    mapController.changeCameraPositionWithReset(currentLocation.location)
                }
                mapController.updateCurrentLocationLabel(currentLocation.location)
            }
        }

        homeMapViewModel.onAsync(
            HomeMapState::bikeMarkersAsync,
            uniqueOnly("bikeMarkersAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
                Timber.i(throwable)
            }
        )

        homeMapViewModel.onEach(HomeMapState::filteredDeviceMarkers) { markers ->
            if (!mapController.isMapReady) return@onEach

            // Markers are grouped by key, and each group's devices and clusters are updated under
            // that same key; a key with a null value is skipped.
            for (key in markers.keys) {
                val locationMarkers = markers[key] ?: continue
                mapController.updateDevices(locationMarkers.devices, key)
                mapController.updateCluster(locationMarkers.clusters, key)
            }
        }

        homeMapViewModel.onEach(HomeMapState::parkingZoneMarkers) { parkingZones ->
            if (!mapController.isMapReady) return@onEach

            // Parking zones are drawn only when the map is ready; updates before that are dropped.
            mapController.updateParkingZones(parkingZones)
        }

        // Before drawing, the region is cleared in the view model and the regions are drawn for
        // the result's brand code; results that arrive before the map is ready are dropped.
        homeMapViewModel.onAsync(
            HomeMapState::serviceRegionsResultAsync,
            uniqueOnly("serviceRegionsResultAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
                Timber.i(throwable)
            },
            onSuccess = { serviceRegionInfo ->
                if (!mapController.isMapReady) return@onAsync

                homeMapViewModel.clearServiceRegion()
                mapController.drawServiceRegions(serviceRegionInfo.brandCode, serviceRegionInfo.serviceRegions)
            }
        )

        // No filter, or one with no brand, restarts the home flow, which clears the service
        // region; a brand filter requests that brand's regions, drawn by the observer above.
        homeMapViewModel.onEach(HomeMapState::selectedDeviceFilter) { deviceFilter ->
            if (deviceFilter?.brandCode == null) {
                restartHomeFlow()
            } else {
                homeMapViewModel.requestServiceRegions(deviceFilter.brandCode)
            }
        }

        homePaymentSetupViewModel.onAsync(
            PaymentState::bikePaymentInfoAsync,
            uniqueOnly("bikePaymentInfoAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
            },
            onSuccess = { bikePaymentInfo ->
                if (bikePaymentInfo.showPaymentSetupDialog) {
                    // The payment info itself decides whether the setup dialog is shown.
                    showPaymentSetupDialog()
                }
            }
        )

        // The loaded transfer guide URL is handed to the deep-link handler.
        homeBottomSheetViewModel.onAsync(
            HomeBottomSheetState::transferGuideUrlAsync,
            uniqueOnly("transferGuideUrlAsync"),
            onFail = { throwable ->
                showToast(requireContext().getFallbackErrorString(throwable))
            },
            onSuccess = { transferGuideUrl ->
                handleUrl(navigator, transferGuideUrl)
            }
        )
    }

    /**
     * Besides the payment listener, it asks for the user state and the selectable brands; nothing
     * here requests a permission.
     */
    private fun requestLocationPermissionOrInformation() {
        registerPaymentSetupListener()
        homeViewModel.requestUserState()
        homeViewModel.requestSelectableBrands()
    }

    private fun registerPaymentSetupListener() {
        // The child fragment manager is used because showPaymentSetupDialog shows the dialog
        // there.
        PaymentSetupDialogFragment.setFragmentResultListener(
            childFragmentManager,
            this,
            { paymentInfo ->
                homePaymentSetupViewModel.updatePaymentInfo(paymentInfo)
                // Only this first listener continues to the pending callback; the second only
                // stores the payment info.
                paymentSetupCallback?.invoke()
            },
            { paymentInfo ->
                homePaymentSetupViewModel.updatePaymentInfo(paymentInfo)
            }
        )
    }

    /**
     * Does nothing unless both the device and its reservation properties are present.
     */
    internal fun showReservationDialog(device: Device?, reservationProperties: ReservationProperties?) {
        if (device == null || reservationProperties == null) return

        withLocationPermission {
            // Resolves to the five-argument dialog helper, not this method; its first callback
            // opens payment setup.
            showReservationDialog(
                device,
                reservationProperties,
                { showPaymentSetupDialog() },
                {},
                {}
            )
        }
    }

    @SuppressLint("PermissionChecker. checkSelfPermission() 사용을 지양함")
    internal fun ringDeviceBeep(device: Device) {
        // The beep is requested only once fine location is granted; a denial drops it.
        withLocationPermission {
            homeViewModel.ringBeep(device)
        }
    }

    /**
     * With the permission already granted, onGranted runs right away. Otherwise it is parked in
     * pendingPermissionAction and runs from the launcher callback only if the user grants it.
     */
    private fun withLocationPermission(onGranted: () -> Unit) {
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            pendingPermissionAction = onGranted
            permissionLauncher.launch(permission)
        }
    }

    private fun showBlockTimeBeepError() {
        showToast(getString(R.string.bike_main_block_time_beep_title))
    }

    private fun showFakeGpsBeepError() {
        showToast(getString(R.string.bike_main_fakegps_beep_title))
    }

    private fun showLongDistanceBeepError() {
        showToastResource(R.string.bike_main_long_distance_bell_message)
    }

    private fun showOverBellError(maxCount: Int) {
        // The title fills its "count" placeholder with maxCount, and the message is appended right
        // after it with no separator.
        val title = getString(R.string.bike_main_over_bell_title).format("count" to maxCount)
        showToast("$title${getString(R.string.bike_main_over_bell_message)}")
    }

    /** Opens the destination search for the selected device's brand (or lets the user pick a brand first). */
    internal fun openSearchDestination() {
        // Null when no device is selected.
        val device = withState(homeViewModel) { it.selectedDeviceInfoAsync() }
        lifecycleScope.launch { SearchDestinationClickHandler(false, device, Timber) }
    }

    /**
     * Shows the destination-search guide; confirming it runs [onConfirm]. Either button saves the
     * "do not show again" choice when it is ticked.
     */
    internal fun showSearchDestinationGuide(onConfirm: () -> Unit) {
        // Both buttons save the choice when it is ticked, but only the first one continues to
        // onConfirm.
        showDestinationSearchGuideDialog(
            { doNotLookAgain ->
                if (doNotLookAgain) homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
                onConfirm()
            },
            { doNotLookAgain ->
                if (doNotLookAgain) homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
            }
        )
    }

    internal fun showLicenseNumberDialog() {
        // The first callback reloads the licence information; the second does nothing.
        showLicenseReRegisterDialog({ homeBottomSheetViewModel.requestLicenseInformation() }, {})
    }

    internal fun showRegisterLicenseDialog() {
        showLicenseRegisterDialog({ homeBottomSheetViewModel.requestLicenseInformation() }, {})
    }

    internal fun showBeepUnavailableError() {
        showToastResource(R.string.bike_unavailable_beep_message)
    }

    internal fun showToastResource(resId: Int) {
        showToast(getString(resId))
    }

    /**
     * Toasts go into homeViewModel as a custom toast message rather than straight to an Android
     * toast.
     */
    internal fun showToast(message: String) {
        homeViewModel.setCustomToastMessage(message)
    }

    internal fun showPaymentSetupDialog() {
        // Without a selected payment method the dialog cannot open: payment info is reloaded and
        // an error toast is shown instead.
        withState(homePaymentSetupViewModel) { state ->
            val paymentInfo = state.selectedPaymentInfo?.paymentInfo ?: run {
                homePaymentSetupViewModel.refreshPaymentInfo(false)

                // context? rather than requireContext(), so a detached fragment skips the toast
                // instead of throwing.
                context?.toast(
                    R.string.bike_home_payment_setup_dialog_error_toast
                )

                return@withState
            }

            // Shown in the child fragment manager, where registerPaymentSetupListener receives its
            // results.
            BikePaymentSetupDialogFragment().show(
                childFragmentManager,
                0L,
                paymentInfo,
                state.paymentSetupConfig,
                null
            )
        }
    }

    private fun startActivityWithOptions(intent: Intent) {
        // Each activity started here uses the slide animations from transitionOptions.
        startActivity(intent, transitionOptions.toBundle())
    }

    /**
     * Suspends until the checks in startAuthentication have run.
     */
    internal suspend fun startAuthFlow(device: Device?, doNotLookAgainDestinationSearchGuide: Boolean) {
        startAuthentication(device, doNotLookAgainDestinationSearchGuide)
    }

    private suspend fun startAuthentication(device: Device?, doNotLookAgainDestinationSearchGuide: Boolean) {
        // Unless the guide was opted out, the flow stops here and resumes from the dialog callback
        // with the flag true, so the guide is not shown twice.
        if (!doNotLookAgainDestinationSearchGuide) {
            showDestinationSearchGuideDialog(
                { doNotLookAgain ->
                    lifecycleScope.launch {
                        // If saving the opt-out throws, startAuthFlow is skipped and the error is
                        // logged rather than crashing the coroutine.
                        try {
                            if (doNotLookAgain) homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
                            startAuthFlow(device, true)
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                },
                { doNotLookAgain ->
                    lifecycleScope.launch {
                        try {
                            if (doNotLookAgain) homeViewModel.requestSetDoNotLookAgainDestinationSearchGuide()
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                }
            )
            // The dialog does not block; continuing happens only through its confirm callback.
            return
        }

        // The latest payment state is read after suspending; without a payment method the user is
        // sent to payment setup instead of auth.
        val selectedPaymentInfo = homePaymentSetupViewModel.awaitState().selectedPaymentInfo
        if (selectedPaymentInfo == null) {
            showToast(requireContext().getFallbackErrorString())
            showPaymentSetupDialog()
            return
        }

        // Auth needs a known current location; without one only the fallback error toast is shown.
        val location = homeMapViewModel.awaitState().currentLocation?.location
        if (location != null) {
            // Carries the payment method, location, referrer values and the fixed source value
            // "BIKE_HOME", and uses the same transition as other screens.
            authActivityLauncher.launch(
                AuthArgs(
                    selectedPaymentInfo,
                    location,
                    args.referrerAppScheme,
                    "BIKE_HOME",
                    args.referrerUniqueId
                ),
                transitionOptions
            )
        } else {
            showToast(requireContext().getFallbackErrorString())
        }
    }

    /**
     * Opens the QR screen. It is the first screen of the auth flow, which this home starts through
     * its auth launcher (payment method and current location checked first); the destination
     * search guide is already behind the caller.
     */
    internal fun openQr(device: Device?) {
        // Passing true skips the destination-search guide.
        lifecycleScope.launch { startAuthFlow(device, true) }
    }

    internal fun startLastTrackActivity(intent: Intent) {
        // Goes through the launcher so the selected device is reloaded on return.
        lastTrackActivityLauncher.launch(intent)
    }

    internal fun launchIntent(intent: Intent) {
        // Same behaviour as openActivity: started with the slide transition and no result.
        startActivityWithOptions(intent)
    }

    internal fun openActivity(intent: Intent) {
        startActivityWithOptions(intent)
    }

    internal fun resetCameraPosition() {
        // Unlike moveCameraToSelection, this uses the reset camera move and always targets the
        // current location.
        moveCameraToCurrentLocation()
    }

    /**
     * Target priority is the selected device, then the parking zone, then the current location;
     * with none of them known, the camera stays put.
     */
    internal fun moveCameraToSelection() {
        withState(homeViewModel, homeMapViewModel) { homeState, homeMapState ->
            val location = if (homeState.selectedDeviceInfoAsync() != null) {
                homeState.selectedDeviceInfoAsync()?.location
            } else if (homeState.parkingZoneAsync() != null) {
                homeState.parkingZoneAsync()?.location
            } else {
                homeMapState.currentLocation?.location
            }

            location?.let { mapController.changeCameraPosition(it) }
        }
    }

    private fun moveCameraToCurrentLocation() {
        val location = withState(homeMapViewModel) { it.currentLocation?.location }
        if (location != null) {
            mapController.changeCameraPositionWithReset(location)
        }
    }

    /**
     * Waits for the map before clearing the service region; failures are logged only.
     */
    internal fun restartHomeFlow() {
        lifecycleScope.launch {
            try {
                mapController.awaitMapReady()
                homeMapViewModel.clearServiceRegion()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    internal fun finishVerticalFlow() {
        // Finishes the host activity, not just this fragment.
        finishActivity()
    }

    companion object {
        /**
         * Tag for this fragment.
         */
        const val TAG = "HomeFragment"

        internal val defaultLocation = Location(37.3943337, 127.1102537)
    }
    /**
     * Reloads the information of the selected device (the same refresh onResume runs).
     */
    internal fun refreshDevice() {
        // Reloads the selected device on demand instead of waiting for the next onResume.
        homeViewModel.refreshSelectedDeviceInformation()
    }
}
