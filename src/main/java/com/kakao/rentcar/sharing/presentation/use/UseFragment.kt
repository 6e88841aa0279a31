/*
 * Shows the in-use screen of a car-sharing booking and wires a Compose UI to two Mavericks view
 * models: UseViewModel for booking data and server requests, and AppKeyViewModel for the Bluetooth
 * link and car commands such as lock, unlock, horn and hazard lights. UI callbacks call view-model
 * methods or start activity-result launchers. Results come back as Async fields in state, and
 * observe() turns them into toasts, navigation or a booking refetch. onCreate starts a Bluetooth
 * connect and listens for link state, a ping loop runs while the link is up, and onResume and
 * onPause open and close the separate TConnection. invalidate() mirrors the two loading flags onto
 * two progress dialogs.
 */
package com.kakao.rentcar.sharing.presentation.use

import app.key.viewmodel.UseArgs
import app.key.viewmodel.UseViewModel
import app.key.viewmodel.AppKeyViewModel
import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.renbeza.createRenbezaComposeView
import app.format.AnalyticsScreen
import app.identity.DismissAction
import app.identity.IntentFactory
import app.location2.SearchLocationArgs
import app.location2.SearchLocationContract
import app.navigation.Navigation
import app.resources6.StringIds
import app.sharing.tiara.SharingTiaraLogger
import app.sharing.ui.showBluetoothPermissionSettingsDialog
import sensor.showFallbackErrorToast
import sensor.toast
import sharing.use.dialog.showUsingConfirmDialog
import app.ui.util.dismissSafely
import app.ui.util.progressDialog
import app.ui.util.showSafely
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.kakao.rentcar.common.presentation.core.RentcarBaseFragment
import com.kakao.rentcar.common.presentation.home.HomeActivity
import com.kakao.rentcar.sharing.domain.entity.Booking
import com.kakao.rentcar.sharing.domain.entity.Station
import com.kakao.rentcar.sharing.domain.usecase.appkey.CanNotUseBleStatusException
import com.kakao.rentcar.sharing.presentation.detail.car.manual.CarUserManualActivity
import com.kakao.rentcar.sharing.presentation.returncar.ReturnCarActivity
import com.kakao.rentcar.sharing.presentation.fentevia.change.MiteRoContract
import com.kakao.sdk.navi.NaviClient
import com.kakao.sdk.navi.model.CoordType
import com.kakao.sdk.navi.model.Location
import com.kakao.sdk.navi.model.NaviOption
import com.kakao.sdk.navi.model.RpOption
import com.kakao.sdk.navi.model.VehicleType
import com.kakao.t.library.bluetoothutil.BluetoothEvent
import com.kakao.t.library.bluetoothutil.BluetoothStatus
import com.kakao.t.library.core.util.exception.GatewayException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber
import java.time.ZonedDateTime

/**
 * The override modifiers on view(), observe(), invalidate() and the analytics properties show that
 * these hooks are called by the supertypes, not by this class.
 */
class UseFragment :
    RentcarBaseFragment(),
    AnalyticsScreen {

    /**
     * Both view models are scoped to this fragment by fragmentViewModel, so they share the
     * fragment's lifetime and each action below reaches the same instances.
     */
    internal val viewModel: UseViewModel by fragmentViewModel()
    internal val appKeyViewModel: AppKeyViewModel by fragmentViewModel()
    /**
     * Filled from the arguments Bundle that newInstance writes with asMavericksArgs, so the
     * fragment must be built through newInstance for args.booking and args.referrerAppScheme to
     * resolve.
     */
    internal val args: UseArgs by args()

    override val screenNameForAppsFlyer: String? = null
    override val screenName = "카셰어링_차량이용중"
    /**
     * This is a getter, so the map is rebuilt on each read and always carries the current referrer
     * scheme.
     */
    override val pageViewCustomProperties: Map<String, String>
        get() = mapOf("referrer_app_scheme" to args.referrerAppScheme.toString())
    override val pageViewMeta: Map<String, String>
        get() = withState(viewModel) { state -> state.pageViewMeta }

    /**
     * Enabled from construction (true), so back never pops this screen and always opens home, the
     * same as the UI's BackAction.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            navigateHome()
        }
    }

    /** 장소 검색 */
    private val placeSearchLauncher = registerForActivityResult(SearchLocationContract()) { result ->
        onStationResult(result)
    }

    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the fragment reaches CREATED; the chosen station arrives in onFenteViaChosen.
     */
    internal val fenteViaLauncher =
        registerForActivityResult(MiteRoContract()) { station ->
            onFenteViaChosen(station)
        }

    /**
     * Used by the UI for activities whose result may change the booking; onBookingActivityResult
     * refetches only on RESULT_OK.
     */
    internal val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { a ->
            onBookingActivityResult(a)
        }

    /**
     * Lazy, so the dialog is built with a context only on the first show or dismiss from
     * invalidate(); it is nullable because the progressDialog helper may return null, and both
     * helpers below skip a null dialog.
     */
    private val progressDialog: Dialog? by lazy {
        progressDialog(getString(StringIds.sharing_app_key_control_loading))
    }

    /**
     * Holds the single running ping loop, or null when none runs; startPing and stopPing are the
     * only writers.
     */
    private var pingJob: Job? = null

    /**
     * 블루투스 권한 요청
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        if (result.values.contains(false)) {
            // Runs when any requested permission came back denied; when all are granted nothing
            // else happens here, so this callback itself starts no Bluetooth connect.
            showBluetoothPermissionSettingsDialog()
        }
    }

    /**
     * A null station means the picker closed without a choice, so nothing is sent.
     */
    private fun onFenteViaChosen(station: Station?) {
        if (station == null) {
            return
        }
        viewModel.onMiteRo(station.id)
    }

    /**
     * On Android 12 (API 31) and later the two runtime Bluetooth permissions are checked; on older
     * versions no runtime request is needed and the callback runs at once.
     */
    private fun requestBluetoothPermissions(onPermissionGranted: () -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = listOf(
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT,
            )
            val requiredPermissionsMap = permissions.associateWith { permission ->
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission,
                )
            }

            when {
                requiredPermissionsMap.containsValue(PackageManager.PERMISSION_GRANTED) -> {
                    onPermissionGranted()
                }

                // Reached only when the grant branch did not match; a true rationale flag means
                // the user has denied this permission before, so the settings dialog is shown
                // instead of another system prompt.
                shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN) -> {
                    showBluetoothPermissionSettingsDialog()
                }

                shouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_CONNECT) -> {
                    showBluetoothPermissionSettingsDialog()
                }

                else -> {
                    // Asks only for the entries whose check returned PERMISSION_DENIED; the
                    // outcome goes to permissionLauncher's callback, not to onPermissionGranted.
                    permissionLauncher.launch(
                        requiredPermissionsMap.filterValues { state ->
                            state == PackageManager.PERMISSION_DENIED
                        }.keys.toTypedArray(),
                    )
                }
            }
        } else {
            onPermissionGranted()
        }
    }

    /**
     * Launched in lifecycleScope, so a pending connect coroutine is cancelled with the fragment;
     * it is called from onCreate, after the permission check and by the retry paths in observe().
     */
    internal fun connectBluetooth() {
        lifecycleScope.launch {
            Timber.d("connectBluetooth start()")
            appKeyViewModel.connectBle(args.booking.simNumber)
        }
    }

    private fun showControlProgressDialog() {
        val dialog = progressDialog
        // The isShowing check keeps repeated invalidate() calls from showing the same dialog
        // twice.
        if (dialog != null && !dialog.isShowing) {
            dialog.showSafely()
        }
    }

    private fun dismissControlProgressDialog() {
        val dialog = progressDialog
        // Likewise, dismissing only a showing dialog makes the call a no-op on every state change
        // where control is not loading.
        if (dialog != null && dialog.isShowing) {
            dialog.dismissSafely()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this as lifecycle owner removes the callback automatically when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The first connect is attempted before any permission check; the check is driven later by
        // isNeedBlePermissionCheckAsync in observe().
        connectBluetooth()
        // Feeds AppKeyState.bluetoothConnectionState, which observe() uses to start and stop the
        // ping loop.
        appKeyViewModel.listenBluetoothConnectedState(args.booking.simNumber)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createRenbezaComposeView {
        // Door commands go through controlDoor so a pre-use booking asks for confirmation first;
        // horn and hazard lights are sent directly, and every car command uses the booking id from
        // args, not from the latest state.
        UseScreen(
            viewModel = viewModel,
            showCancelDialogAction = { viewModel.getBookingCancelInfo() },
            showReturnGuideAction = { viewModel.requestGetGuideUrl() },
            StartActivityForResultHandler = { intent -> activityResultLauncher.launch(intent) },
            VelvoTixHandler = { viewModel.requestGetVelvoTix(args.booking.car.id) },
            HornAction = { appKeyViewModel.horn(args.booking.id) },
            HazardLightAction = { appKeyViewModel.hazardLight(args.booking.id) },
            UnlockHandler = { controlDoor { appKeyViewModel.unlockDoor(args.booking.id) } },
            LockHandler = { controlDoor { appKeyViewModel.lockDoor(args.booking.id) } },
            UrlHandler = ::openUrl,
            InsuranceHandler = { viewModel.requestGetInsuranceUrl() },
            DownloadContractClickHandler = { url -> viewModel.onClickDownloadContract(url) },
            OpenStationMapAction = { navigateToKakaoNavi() },
            ContractClickHandler = { viewModel.requestGetContract() },
            PlaceSearchAction = { launchPlaceSearch() },
            ReturnCarAction = { stationId -> navigateToReturnCar(stationId) },
            ReturnableCheckHandler = { viewModel.requestGetReturnableStation() },
            ReloadAction = { viewModel.fetchBooking() },
            BackAction = { navigateHome() },
            CancelBookingAction = { viewModel.requestCancelBooking() },
            MiteRoHandler = { stationArgs -> fenteViaLauncher.launch(stationArgs) },
            FenteViaSelectedHandler = { stationId -> viewModel.onMiteRo(stationId) },
        )
    }

    /**
     * Left empty because the whole UI is built in onCreateView as a Compose view.
     */
    override fun view() {}

    override fun onResume() {
        super.onResume()
        // Paired with disconnectTConnection in onPause, so that connection is open only while the
        // screen is resumed.
        viewModel.connectTConnection()
    }

    /**
     * Mavericks calls this on each state change of either view model; control commands use this
     * class's own dialog and booking loading uses the base progress dialog, so both can show at
     * once.
     */
    override fun invalidate() = withState(viewModel, appKeyViewModel) { state, controlState ->
        if (controlState.isLoading) {
            showControlProgressDialog()
        } else {
            dismissControlProgressDialog()
        }

        if (state.isLoading) {
            showProgressDialog()
        } else {
            dismissProgressDialog()
        }
    }

    /**
     * Each onAsync with uniqueOnly(id) handles a given Async value once, so a toast or navigation
     * is not repeated when the view is recreated with the same state.
     */
    override fun observe() {
        with(viewModel) {
            onAsync(
                UseState::bookingAsync,
                uniqueOnly("bookingAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = { booking ->
                    when (booking.status) {
                        // Only COMPLETED, CANCELED and UNKNOWN leave the screen; any other status
                        // keeps the user here. COMPLETED opens home without finishing this
                        // activity, while CANCELED finishes it.
                        Booking.Status.COMPLETED ->
                            navigateHome()

                        Booking.Status.CANCELED -> {
                            toast(StringIds.sharing_preuse_canceled_toast_message)
                            navigateToHomeAndFinish()
                        }

                        Booking.Status.UNKNOWN -> {
                            showFallbackErrorToast()
                            navigateHome()
                        }

                        else -> Unit
                    }
                },
            )

            // On success the server's message is shown as a toast before this activity is finished
            // and home is opened.
            onAsync(
                UseState::cancelBookingAsync,
                uniqueOnly("cancelBookingAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = {
                    toast(it.message)
                    navigateToHomeAndFinish()
                },
            )

            onAsync(
                UseState::getCancelInfoAsync,
                uniqueOnly("getCancelInfoAsync"),
                onFail = { showFallbackErrorToast(it) },
            )

            // A failure here also refetches the booking, so the screen reloads from the server
            // after the error toast.
            onAsync(
                UseState::getReturnableStationsAsync,
                uniqueOnly("getReturnableStationsAsync"),
                onFail = {
                    showFallbackErrorToast(it)
                    fetchBooking()
                },
            )

            onAsync(
                UseState::getContractAsync,
                uniqueOnly("getContractAsync"),
                onFail = { showFallbackErrorToast(it) },
            )

            onAsync(
                UseState::getGuideUrlAsync,
                uniqueOnly("getGuideUrlAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = ::openUrl,
            )

            onAsync(
                UseState::getInsuranceUrlAsync,
                uniqueOnly("getInsuranceUrlAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = ::openUrl,
            )

            // Reads the booking with awaitState at the moment the guide arrives and passes PRE_USE
            // or IN_USE as the usage stage by booking.isPreUse.
            onAsync(
                UseState::getVelvoTixAsync,
                uniqueOnly("getVelvoTixAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = { velvoTix ->
                    val booking = viewModel.awaitState().booking
                    startActivity(
                        CarUserManualActivity.getIntent(
                            requireContext(),
                            title = booking.car.name,
                            htmlString = velvoTix.userGuide,
                            from = if (booking.isPreUse) {
                                SharingTiaraLogger.UsageStage.PRE_USE
                            } else {
                                SharingTiaraLogger.UsageStage.IN_USE
                            },
                        ),
                    )
                },
            )

            // After the changed station is saved the booking is fetched again, so the screen
            // reloads it from the server.
            onAsync(
                UseState::updateFenteViaAsync,
                uniqueOnly("updateFenteViaAsync"),
                onFail = { showFallbackErrorToast(it) },
                onSuccess = { viewModel.fetchBooking() },
            )

            // Only a true value acts: permissions are requested with connectBluetooth as the grant
            // callback, and updateBlePermissionCheckNeed is called right after, without waiting
            // for the user's answer.
            onAsync(
                UseState::isNeedBlePermissionCheckAsync,
                uniqueOnly("isNeedBlePermissionCheckAsync"),
                onSuccess = {
                    if (it) {
                        requestBluetoothPermissions {
                            connectBluetooth()
                        }
                        viewModel.updateBlePermissionCheckNeed()
                    }
                },
            )

            onAsync(
                UseState::requestDownloadAsync,
                uniqueOnly("requestDownloadAsync"),
                onFail = {
                    showFallbackErrorToast()
                },
            )

            // Each failed attempt waits 1,000 ms and calls connectBluetooth again; this handler
            // itself sets no limit on attempts.
            appKeyViewModel.onAsync(
                AppKeyState::connectMelvomexAsync,
                uniqueOnly("connectMelvomexAsync"),
                onFail = {
                    Timber.d("connection failed t = $it")
                    delay(1000)
                    connectBluetooth()
                },
                onSuccess = { state ->
                    when (state) {
                        BluetoothEvent.Started,
                        BluetoothEvent.Failed,
                        -> {
                            Timber.d("melvomex connected")
                            startPing()
                        }

                        // Timeout and Found take the same 1-second retry path as a failed
                        // connection.
                        BluetoothEvent.Timeout,
                        BluetoothEvent.Found,
                        -> {
                            Timber.d("connection failed (Connect or Scan error")
                            delay(1000)
                            connectBluetooth()
                        }

                        // Stopped only logs and schedules no retry, so reconnecting then depends
                        // on the connection-state listener or a later connect call.
                        BluetoothEvent.Stopped -> {
                            Timber.d("bluetooth off")
                        }
                    }
                },
            )

            // Runs for each distinct connection status, next to the connectMelvomexAsync handler,
            // so both handlers can call startPing for the same link.
            appKeyViewModel.onEach(
                AppKeyState::bluetoothConnectionState,
                uniqueOnly("bluetoothConnectionState"),
            ) { bluetoothState ->
                when (bluetoothState) {
                    // Pinging runs only while the status is Connect. Disconnect, Bluetooth off or
                    // no status stops it.
                    BluetoothStatus.Connect -> {
                        startPing()
                    }
                    BluetoothStatus.Disconnect,
                    BluetoothStatus.BluetoothOff,
                    null,
                    -> {
                        stopPing()
                    }
                    else -> {}
                }
            }

            // Lock success refetches the booking before the toast. On failure, GatewayException
            // shows an error toast, CanNotUseBleStatusException only refetches the booking with no
            // toast, and anything else shows the generic control error.
            appKeyViewModel.onAsync(
                AppKeyState::lockDoorAsync,
                uniqueOnly("lockDoorAsync"),
                onSuccess = {
                    Timber.d("lock 명령 전달 성공")
                    viewModel.fetchBooking()
                    toast(StringIds.sharing_app_key_lock_toast)
                },
                onFail = {
                    when (it) {
                        is GatewayException -> showFallbackErrorToast(it)
                        is CanNotUseBleStatusException -> viewModel.fetchBooking()
                        else -> toast(StringIds.sharing_app_key_control_error)
                    }
                },
            )

            // Handled exactly like lock, with the unlock toast on success.
            appKeyViewModel.onAsync(
                AppKeyState::unlockDoorAsync,
                uniqueOnly("unlockDoorAsync"),
                onSuccess = {
                    Timber.d("unlock 명령 전달 성공")
                    viewModel.fetchBooking()
                    toast(StringIds.sharing_app_key_unlock_toast)
                },
                onFail = {
                    when (it) {
                        is GatewayException -> showFallbackErrorToast(it)
                        is CanNotUseBleStatusException -> viewModel.fetchBooking()
                        else -> toast(StringIds.sharing_app_key_control_error)
                    }
                },
            )

            // Unlike lock and unlock, success does not refetch the booking; failures map to the
            // same three cases.
            appKeyViewModel.onAsync(
                AppKeyState::hornAsync,
                uniqueOnly("hornAsync"),
                onSuccess = {
                    Timber.d("horn 명령 전달 성공")
                    toast(StringIds.sharing_app_key_horn_toast)
                },
                onFail = {
                    when (it) {
                        is GatewayException -> showFallbackErrorToast(it)
                        is CanNotUseBleStatusException -> viewModel.fetchBooking()
                        else -> toast(StringIds.sharing_app_key_control_error)
                    }
                },
            )

            // Same handling as horn, with the hazard-light toast.
            appKeyViewModel.onAsync(
                AppKeyState::hazardLightAsync,
                uniqueOnly("hazardLightAsync"),
                onSuccess = {
                    Timber.d("hazard 명령 전달 성공")
                    toast(StringIds.sharing_app_key_hazard_toast)
                },
                onFail = {
                    when (it) {
                        is GatewayException -> showFallbackErrorToast(it)
                        is CanNotUseBleStatusException -> viewModel.fetchBooking()
                        else -> toast(StringIds.sharing_app_key_control_error)
                    }
                },
            )
        }
    }

    override fun onPause() {
        // Disconnects before super.onPause(), so the connection is closed while the fragment is
        // still in its resumed state.
        viewModel.disconnectTConnection()
        super.onPause()
    }

    /**
     * Before the car is in use, opening or locking asks for confirmation first.
     */
    private fun controlDoor(command: () -> Unit) {
        // Reads the booking from current state, not from args, so a booking that switched from
        // pre-use after a refetch sends the command without a dialog.
        withState(viewModel) { state ->
            if (state.booking.isPreUse) {
                showUsingConfirmDialog { command() }
            } else {
                command()
            }
        }
    }

    internal fun navigateHome() {
        // Opens home but leaves this activity alive, unlike navigateToHomeAndFinish.
        startActivity(Navigation.home(requireContext()))
    }

    internal fun navigateToHomeAndFinish() {
        // Carries the referrer scheme to home; activity?.finish() does nothing if the fragment is
        // already detached.
        startActivity(HomeActivity.getIntent(requireContext(), referrerAppScheme = args.referrerAppScheme))
        activity?.finish()
    }

    internal fun navigateToReturnCar(stationId: String) {
        // Builds the intent from args.booking, the booking passed at creation, with the station id
        // chosen in the UI.
        startActivity(
            ReturnCarActivity.getIntent(
                requireContext(),
                bookingId = args.booking.id,
                stationId = stationId,
                isRoundCar = args.booking.isRoundCar,
                partner = args.booking.partner,
                referrerAppScheme = args.referrerAppScheme,
            ),
        )
    }

    // 마지막 기록 시각을 기준으로 7초 간격으로 ping 전송
    private fun startPing() {
        // Example: a command sent at 10,000 ms and now at 12,500 ms gives a delta of 4,500 ms, so
        // the ping goes out 7 s after that command; a delta of zero or less makes delay return at
        // once and ping immediately.
        Timber.d("startPing()")
        // Cancels any running loop first, so repeated Started/Connect events never leave two ping
        // loops running.
        pingJob?.cancel()
        // The loop runs in lifecycleScope and ends only through cancel in startPing, stopPing or
        // fragment destruction.
        pingJob = lifecycleScope.launch {
            while (true) {
                // Re-read on each pass, so a command sent during the 7-second wait pushes the next
                // ping to 7 s after that command.
                val lastCommandTimestamp = withState(appKeyViewModel) { state -> state.lastSentCommandTime }
                    ?.toInstant()?.toEpochMilli()
                val currentTimeMillis = ZonedDateTime.now().toInstant().toEpochMilli()
                // With no recorded command the ping is sent right away, then every 7 s.
                if (lastCommandTimestamp != null) {
                    val delta = 7_000 - (currentTimeMillis - lastCommandTimestamp)
                    delay(delta)
                }
                appKeyViewModel.ping()
                // After each ping a fixed 7 s passes before the timestamp is checked again.
                delay(7_000)
            }
        }
    }

    private fun stopPing() {
        Timber.d("stopPing()")
        pingJob?.cancel()
        // Cleared so a later startPing starts with no old job to cancel.
        pingJob = null
    }

    internal fun openUrl(url: String) {
        // Opens the URL in the in-app web view built by IntentFactory; it is the success handler
        // for the guide and insurance URLs and the UI's UrlHandler.
        startActivity(
            IntentFactory.userawareWebview(
                requireContext(),
                null,
                DismissAction.GONE,
                url,
            ),
        )
    }

    internal fun navigateToKakaoNavi() {
        withState(viewModel) { state ->
            if (NaviClient.instance.isKakaoNaviInstalled(requireContext()).not()) {
                // Without the navigation app the store listing for that package opens and no route
                // is started.
                startActivity(IntentFactory.playStore(requireContext(), "com.locnall.KimGiSa"))
                return@withState
            }

            // With no end station nothing happens; x takes longitude and y latitude as strings,
            // with WGS84 as the coordinate type.
            state.booking.endStation?.let { endStation ->
                val intent = NaviClient.instance.navigateIntent(
                    destination = Location(
                        name = endStation.name,
                        x = endStation.latLng.lng.toString(),
                        y = endStation.latLng.lat.toString(),
                    ),
                    option = NaviOption(
                        coordType = CoordType.WGS84,
                        vehicleType = VehicleType.FIRST,
                        rpOption = RpOption.RECOMMENDED,
                        routeInfo = true,
                    ),
                    viaList = emptyList(),
                )
                startActivity(intent)
            }
        }
    }

    internal fun launchPlaceSearch() {
        // isExistFenteVia is true when the booking already has an end station; the picked station
        // comes back in onStationResult.
        withState(viewModel) { state ->
            placeSearchLauncher.launch(
                SearchLocationArgs(
                    pickupStationId = state.booking.startStation.id,
                    selectedCarId = state.booking.car.id,
                    from = if (state.booking.isPreUse) {
                        SharingTiaraLogger.UsageStage.PRE_USE
                    } else {
                        SharingTiaraLogger.UsageStage.IN_USE
                    },
                    isExistFenteVia = state.booking.endStation != null,
                    customInputBoxHint = this@UseFragment.getString(StringIds.sharing_destination_address_search_place_hint),
                ),
            )
        }
    }

    /**
     * A null result means no place was picked; otherwise this ends in the same onMiteRo call as
     * the via-station picker.
     */
    private fun onStationResult(station: Station?) {
        station ?: return
        viewModel.onMiteRo(station.id)
    }

    private fun onBookingActivityResult(activityResult: ActivityResult) {
        // Any result other than RESULT_OK, such as a cancel, leaves the current state as it is.
        if (activityResult.resultCode == Activity.RESULT_OK) {
            viewModel.fetchBooking()
        }
    }

    companion object {

        /**
         * The only shown way to set the arguments the args delegate reads.
         */
        fun newInstance(args: UseArgs): UseFragment = UseFragment().apply {
            arguments = args.asMavericksArgs()
        }

        const val TAG = "UseFragment"
    }
}
